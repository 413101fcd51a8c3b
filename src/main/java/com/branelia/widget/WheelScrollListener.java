package com.branelia.widget;

/**
 * 滑动条事件
 * 
 * 
 */
public interface WheelScrollListener {

	/**
	 * 开始滑动
	 * 
	 * @param source
	 */
	void onScrollStart(WheelView source);

	/**
	 * 结束滑动
	 * 
	 * @param source
	 */
	void onScrollEnd(WheelView source);
}
