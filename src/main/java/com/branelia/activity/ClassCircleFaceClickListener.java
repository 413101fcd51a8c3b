/*
 * Toggles the face keyboard on the class circle screen on each click; the activity holds all the
 * shown-or-hidden state.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 表情事件监听
 * 
 */
class ClassCircleFaceClickListener implements View.OnClickListener {

	final ClassCircleActivity activity;

	ClassCircleFaceClickListener(ClassCircleActivity activity) {
		this.activity = activity;
	}

    /**
     * 表情改变
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.toggleFaceKeyboard();
	}
}
