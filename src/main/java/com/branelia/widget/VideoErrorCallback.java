package com.branelia.widget;

import android.media.MediaPlayer;

public interface VideoErrorCallback {

	/**
	 * Arguments are the player and the what and extra codes of a MediaPlayer error.
	 */
	void onVideoError(MediaPlayer arg0, int arg1, int arg2);

}
