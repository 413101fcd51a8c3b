/*
 * Argument-free callback for a navigation request from video playback.
 */
package com.branelia.widget;

/**
 * 视频播放跳转回调
 * 
 * 
 */
public interface VideoNavigationListener {

	void onNavigate();
}
