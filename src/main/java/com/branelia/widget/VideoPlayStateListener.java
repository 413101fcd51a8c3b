/*
 * Receives the playback position and whether playback has passed its end time.
 */
package com.branelia.widget;

/**
 * 视频播放状态变化回调
 * 
 * 
 */
public interface VideoPlayStateListener {

	void onPlayStateChanged(int position, boolean isFinish);
}
