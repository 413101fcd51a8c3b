/*
 * Receives the playback time, counted in seconds, whenever it changes.
 */
package com.branelia.widget;

/**
 * 视频播放时长回调
 * 
 * 
 */
public interface VideoTimeListener {

	void onTimeChanged(int second);
}
