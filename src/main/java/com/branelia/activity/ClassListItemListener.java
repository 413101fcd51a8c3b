/*
 * Routes actions from the class list rows to the activity. A row click opens the edit screen for
 * that class. A delete click first closes the list's open item menu and then starts deleting the
 * class.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.adapter.ClassActionListener;
import com.branelia.network.model.ClassModel;

/**
 * 班级列表项监听
 * 
 */
class ClassListItemListener implements ClassActionListener {

	final ClassListActivity activity;

	ClassListItemListener(ClassListActivity activity) {
		this.activity = activity;
	}

    /**
     * 班级项点击事件
     *
     * @param view
     * @param item
     */
	@Override
	public void onItemClick(View view, ClassModel item) {
		activity.openEditClass(item);
	}

    /**
     * 班级删除点击事件
     *
     * @param view
     * @param item
     */
	@Override
	public void onDeleteClick(View view, ClassModel item) {
		activity.listView.closeMenu();
		activity.deleteClass(item);
	}
}
