/*
 * Opens the announcement screen with a horizontal transition when the view this listener is
 * attached to is clicked on the class circle screen.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.TransitionType;

/**
 * 公告点击事件监听
 * 
 */
class ClassCircleAnnouncementClickListener implements View.OnClickListener {

	final ClassCircleActivity activity;

	ClassCircleAnnouncementClickListener(ClassCircleActivity activity) {
		this.activity = activity;
	}

    /**
     * 打开公告页面
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.startActivity(AnnouncementActivity.class, TransitionType.HORIZONTAL);
	}
}
