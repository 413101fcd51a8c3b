/*
 * Click handler that shares the finished lesson through ShareUtils.shareLesson, passing the
 * activity's lessonModel and score as they are at click time.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.ShareUtils;

class LessonFinishShareListener implements View.OnClickListener {
	
	final LessonFinishActivity activity;

	LessonFinishShareListener(LessonFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareUtils.shareLesson(activity, activity.lessonModel, activity.score);
	}
}
