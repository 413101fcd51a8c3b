/*
 * Tap listener that only pauses: a tap while playing pauses, and a tap while paused does nothing.
 */
package com.branelia.widget;

import android.view.View;

class VideoTapPauseListener implements View.OnClickListener {
	final GyVideoView videoView;

	VideoTapPauseListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View arg0) {
		if (videoView.playing) {
			videoView.pause();
		}
	}
}
