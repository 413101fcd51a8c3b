/*
 * Player completion hook that logs the event and calls onVideoCompleted, the same call the
 * progress poller makes when the position reaches the duration.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final GyVideoView videoView;

	VideoCompletionListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		GyLog.d("-------------------videoView onCompletion");
		videoView.onVideoCompleted();
	}
}
