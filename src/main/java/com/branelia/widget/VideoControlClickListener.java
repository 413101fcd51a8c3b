package com.branelia.widget;

import android.view.View;

class VideoControlClickListener implements View.OnClickListener {
	final GyVideoView videoView;

	VideoControlClickListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View arg0) {
		if (videoView.playing) {
			videoView.pause();
		} else {
			videoView.playButton.setVisibility(View.GONE);
			// When paused, a click-play listener, if set, handles replay instead of a local
			// resume.
			if (videoView.clickPlayListener != null) {
				videoView.clickPlayListener.onReplay();
			} else {
				videoView.resumeVideo();
			}
		}
	}
}
