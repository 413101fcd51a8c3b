package com.branelia.activity;

import com.branelia.widget.VideoSizeListener;

/**
 * 视频尺寸监听
 * 
 */
class ExtensiveReadingVideoSizeListener implements VideoSizeListener {

	final ExtensiveReadingActivity activity;

	ExtensiveReadingVideoSizeListener(ExtensiveReadingActivity activity) {
		this.activity = activity;
	}

    /**
     * 视频大小
     *
     * @param width
     * @param height
     */
	@Override
	public void onVideoSizeChanged(int width, int height) {
		// Reacts to video size changes, passing true and the new size to setVideoSize2.
		activity.videoView.setVideoSize2(true, width, height);
	}
}
