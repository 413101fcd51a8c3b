package com.branelia.widget;

import android.view.View;

/**
 * Click listener that pauses the video while it plays and ignores the click when it is already
 * paused.
 */
class VideoPauseClickListener implements View.OnClickListener {
	final GyVideoView videoView;

	VideoPauseClickListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View arg0) {
		if (videoView.playing) {
			videoView.pause();
		}
	}

}
