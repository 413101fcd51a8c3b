/*
 * Callback for the lesson end button, which LessonEndClickListener calls with type 1.
 */
package com.branelia.widget;

public interface LessonEndButtonListener {

	public void onButtonClick(int type);
	
}
