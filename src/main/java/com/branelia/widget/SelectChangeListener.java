package com.branelia.widget;

/**
 * 开关组件改变回调
 * 
 * 
 */
public interface SelectChangeListener {

	/**
	 * Called with the new selected state of the switch component.
	 */
	void onSelectChanged(boolean selected);
}
