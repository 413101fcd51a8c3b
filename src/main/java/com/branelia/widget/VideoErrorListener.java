/*
 * Player error hook that logs both codes, pauses the video view, and then passes the error on to
 * errorListener when one is set.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final GyVideoView videoView;

	VideoErrorListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		GyLog.e("-------------------videoView onError:" + what + ", "
				+ extra);
		videoView.pauseVideoView2();
		if (videoView.errorListener != null) {
			videoView.errorListener.onVideoError(mp, what, extra);
		}
		// Returning false marks the error as unhandled, so MediaPlayer then calls its completion
		// listener as well.
		return false;
	}
}
