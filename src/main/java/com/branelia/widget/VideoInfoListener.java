/*
 * Info hook, attached to the player once it is prepared, that only logs the what and extra codes.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final GyVideoView videoView;

	VideoInfoListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		GyLog.e("-------------------videoView onInfo:" + what + ", "
				+ extra);
		// Returning false leaves the info unhandled.
		return false;
	}
}
