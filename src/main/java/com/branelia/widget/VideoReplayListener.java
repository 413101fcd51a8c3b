/*
 * Argument-free callback asking for the video to be played again.
 */
package com.branelia.widget;

/**
 * 视频播放回调
 * 
 * 
 */
public interface VideoReplayListener {

	void onReplay();
}
