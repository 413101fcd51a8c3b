package com.branelia.widget;

/**
 * 开关组件改变回调
 * 
 * 
 */
public interface VisibilityListener {

	/**
	 * Called with the new visibility state of the switch component.
	 */
	void onVisibilityChanged(boolean visibile);
}
