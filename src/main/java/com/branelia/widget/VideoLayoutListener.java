package com.branelia.widget;

/**
 * 布局变化回调
 * 
 * 
 */
public interface VideoLayoutListener {

	/**
	 * Receives the new layout box: two margins plus right and bottom values.
	 */
	void onLayoutChanged(int leftMargin, int topMargin, int right, int bottom);
}
