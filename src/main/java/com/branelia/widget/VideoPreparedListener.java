/*
 * Prepared hook that records the duration, marks the view prepared, keeps the player, attaches the
 * info listener, and reports the video size once it is known.
 */
package com.branelia.widget;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final GyVideoView videoView;

	VideoPreparedListener(GyVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Duration is read from the inner video view, not from mp.
		videoView.duration = videoView.videoView.getDuration();
		GyLog.d("-------------------videoView onPrepared duration:"
				+ videoView.duration);
		videoView.prepared = true;
		videoView.mediaPlayer = mp;
		if (videoView.mediaPlayer != null) {
			videoView.mediaPlayer.setOnInfoListener(videoView.infoListener);
		}
		if (mp != null) {
			int videoWidth = mp.getVideoWidth();
			int videoHeight = mp.getVideoHeight();
			// A width or height of 0 means the size is not known yet, so nothing is reported.
			if (videoWidth > 0 && videoHeight > 0
					&& videoView.preparedListener != null) {
				videoView.preparedListener.onVideoSizeChanged(videoWidth,
						videoHeight);
			}
		}
	}
}
