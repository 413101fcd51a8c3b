/*
 * Receives the video's pixel width and height once both are known.
 */
package com.branelia.widget;

/**
 * 播放视频尺寸回调
 * 
 * 
 */
public interface VideoSizeListener {

	void onVideoSizeChanged(int width, int height);
}
