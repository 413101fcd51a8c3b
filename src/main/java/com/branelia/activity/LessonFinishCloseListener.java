/*
 * Click handler that closes LessonFinishActivity by calling its finish method on each tap.
 */
package com.branelia.activity;

import android.view.View;

class LessonFinishCloseListener implements View.OnClickListener {
	
	final LessonFinishActivity activity;

	LessonFinishCloseListener(LessonFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
