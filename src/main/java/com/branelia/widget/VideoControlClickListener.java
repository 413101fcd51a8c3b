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
			videoView.pauseVideo2();
		} else {
			videoView.playButton.setVisibility(View.GONE);
			// When paused, a navigation listener, if set, handles replay instead of a local
			// resume.
			if (videoView.navigationListener != null) {
				videoView.navigationListener.onReplay();
			} else {
				videoView.resumeVideo();
			}
		}
	}
}
