/*
 * Hides the face keyboard on the class circle screen by calling showFaceKeyboard(false) whenever
 * the attached view is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 隐藏表情框点击事件
 * 
 */
class ClassCircleHideFaceClickListener implements View.OnClickListener {

	final ClassCircleActivity activity;

	ClassCircleHideFaceClickListener(ClassCircleActivity activity) {
		this.activity = activity;
	}

    /**
     * 隐藏表情框
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.showFaceKeyboard(false);
	}
}
