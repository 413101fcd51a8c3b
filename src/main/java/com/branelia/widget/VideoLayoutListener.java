package com.branelia.widget;

/**
 * 布局变化回调
 * 
 * 
 */
public interface VideoLayoutListener {

	/**
	 * Receives the new and the old width and height, as onSizeChanged gives them.
	 */
	void onLayoutChanged(int w, int h, int oldw, int oldh);
}
