/*
 * Confirms leaving a class: a click calls quitClass on the class list activity with the model
 * captured when this listener was built.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.network.model.ClassModel;

/**
 * 点击事件监听
 * 
 */
class ClassListDeleteConfirmListener implements View.OnClickListener {

	final ClassListActivity activity;
	final ClassModel model;

	ClassListDeleteConfirmListener(ClassListActivity activity, ClassModel model) {
		this.activity = activity;
		this.model = model;
	}

    /**
     * 退出班级
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.quitClass(model);
	}
}
