package com.branelia.widget;

/**
 * 回调事件监听
 * 
 */
public interface WheelChangeListener {

	/**
	 * 滑动条改变
	 * 
	 * @param source
	 * @param prveView
	 * @param current
	 */
	void onWheelChanged(WheelView source, int prveView, int current);
}
