/*
 * Click handler that closes LessonHomeActivity by calling its finish method on each tap.
 */
package com.branelia.activity;

import android.view.View;

class LessonHomeCloseListener implements View.OnClickListener {
	
	final LessonHomeActivity activity;

	LessonHomeCloseListener(LessonHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
