/*
 * Callback receiving the new page number when the page changes.
 */
package com.branelia.widget;

/**
 * 分页改变
 * 
 * 
 */
public interface PageChangeListener {

	void onPageChanged(int page);
}
