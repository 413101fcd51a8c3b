/*
 * Progress poller that reposts itself every 50 ms through the video view's handler while the video
 * plays, and is a no-op while firstPlay is set. Each pass toggles preloading by buffer state,
 * samples the position, detects the end, counts stalled samples, reports progress or an end-time
 * stop, and updates the loading indicator.
 */
package com.branelia.widget;

import com.branelia.preload.PreloadVideoManager;

class VideoProgressRunnable implements Runnable {
	final GyVideoView videoView;

	VideoProgressRunnable(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void run() {
		if (!videoView.firstPlay) {
			// Previous sample, compared with the new one to detect stalls and the first real
			// progress.
			int lastPosition = videoView.lastPosition;
			if (videoView.startTime <= 0) {
				videoView.startTime = System.currentTimeMillis();
			}
			int bufferProgress = 0;
			if (videoView.prepared) {
				bufferProgress = videoView.videoView.getBufferPercentage();
			}
			// Preloading runs only when buffering reaches 100 and more than hideDelay ms have
			// passed since the first pass. Otherwise it is stopped on every pass.
			if (bufferProgress >= 100
					&& (System.currentTimeMillis() - videoView.startTime) > videoView.hideDelay) {
				PreloadVideoManager.getInstance().startPreload2();
			} else {
				PreloadVideoManager.getInstance().stopPreload2();
			}
			if (videoView.playing) {
				videoView.lastPosition = videoView.videoView
						.getCurrentPosition();
				if (videoView.lastPosition > 0 && videoView.duration > 0
						&& videoView.lastPosition >= videoView.duration) {
					videoView.onVideoCompleted();
					videoView.firstPlay = true;
					return;
				}
				// Counts consecutive samples with an unchanged position. At 50 ms per pass, a
				// count above 10 means roughly 550 ms without movement, which shows the loading
				// indicator below.
				if (videoView.lastPosition == lastPosition) {
					videoView.pendingSeek++;
				} else {
					videoView.pendingSeek = 0;
				}
				// An endTime of 0 or less turns this stop off. Past endTime the video is paused
				// and reported as finished, and reports are held back while pendingSeek is above
				// 0.
				if (videoView.endTime > 0
						&& videoView.lastPosition > videoView.endTime) {
					videoView.pause();
					if (videoView.progressListener != null
							&& videoView.pendingSeek == 0) {
						videoView.progressListener.onPlayStateChanged(
								videoView.lastPosition, true);
					}
				} else {
					if (videoView.progressListener != null
							&& videoView.pendingSeek == 0) {
						videoView.progressListener.onPlayStateChanged(
								videoView.lastPosition, false);
					}
				}
				videoView.updateProgress();
				videoView.handler.postDelayed(videoView.progressRunnable, 50);
			} else {
				// The chain stops while not playing, and firstPlay makes later runs no-ops until
				// it is cleared.
				videoView.pendingSeek = 0;
				videoView.firstPlay = true;
			}
			// First play is marked only when the position moves forward by less than 250 ms in one
			// pass. For example, a move from 1000 to 1050 counts, but a move from 1000 to 5000
			// does not.
			if (videoView.hasPlayed == false
					&& lastPosition != videoView.lastPosition
					&& videoView.lastPosition > lastPosition
					&& (videoView.lastPosition - lastPosition) < 250) {
				videoView.setHasPlayed(true);
			}

			videoView.setLoadingVisible(videoView.hasPlayed == false,
					videoView.pendingSeek > 10 && videoView.playing);
		}

	}
}
