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
	 * @param oldItem
	 * @param current
	 */
	void onWheelChanged(WheelView source, int oldItem, int current);
}
