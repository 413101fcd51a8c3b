/*
 * Opens the add-class screen: a click calls openAddClass on the class list activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 添加班级点击事件
 * 
 */
class ClassListAddClickListener implements View.OnClickListener {

	final ClassListActivity activity;

	ClassListAddClickListener(ClassListActivity activity) {
		this.activity = activity;
	}

    /**
     * 打开添加班级
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.openAddClass();
	}
}
