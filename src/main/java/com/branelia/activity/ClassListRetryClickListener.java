/*
 * Retries loading the class list: the click reaches the activity through the owning load callback
 * and calls loadClasses.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 点击刷新监听
 * 
 */
class ClassListRetryClickListener implements View.OnClickListener {

	final ClassListLoadCallback owner;

	ClassListRetryClickListener(ClassListLoadCallback owner) {
		this.owner = owner;
	}

    /**
     * 重新加载班级数据
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		owner.activity.loadClasses();
	}
}
