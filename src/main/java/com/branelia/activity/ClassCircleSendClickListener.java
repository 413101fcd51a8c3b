/*
 * Sends the typed class circle message: a click calls sendMessage on the activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 发送按钮监听
 * 
 */
class ClassCircleSendClickListener implements View.OnClickListener {

	final ClassCircleActivity activity;

	ClassCircleSendClickListener(ClassCircleActivity activity) {
		this.activity = activity;
	}

	/**
	 * 发送消息
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		activity.sendMessage();
	}
}
