package com.branelia.widget;

/**
 * 标题栏按钮点击事件
 */
public interface TitleBarButtonListener {

	/**
	 * 回调
	 * 
	 * @param index
	 *            按钮索引
	 */
	void onTitleButtonClick(int index);
}
