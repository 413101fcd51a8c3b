/*
 * Closes the class circle screen: a click calls finish on the activity passed to the constructor.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭点击事件监听
 * 
 */
class ClassCircleCloseClickListener implements View.OnClickListener {

	final ClassCircleActivity activity;

	ClassCircleCloseClickListener(ClassCircleActivity activity) {
		this.activity = activity;
	}

    /**
     * 关闭当前activity
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
