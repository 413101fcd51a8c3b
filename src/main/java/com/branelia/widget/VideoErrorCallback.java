/*
 * Receives playback errors with the player and its what and extra codes.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

public interface VideoErrorCallback {

	void onVideoError(MediaPlayer mp, int what, int extra);

}
