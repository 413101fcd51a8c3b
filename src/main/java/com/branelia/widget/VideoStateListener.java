/*
 * Paired callbacks for when video playback starts and when it stops.
 */
package com.branelia.widget;

/**
 * 视频播放状态变化回调
 * 
 * 
 */
public interface VideoStateListener {

	void onVideoStart();

	void onVideoStop();
}
