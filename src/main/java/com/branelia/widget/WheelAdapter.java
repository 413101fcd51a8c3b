/*
 * Source of a wheel's item count, item texts and visible row count.
 */
package com.branelia.widget;

public interface WheelAdapter {
	// 取得索引数量
	public int getItemCount();
	public String getItemText(int index);
	public int getVisibleItemCount();
}
