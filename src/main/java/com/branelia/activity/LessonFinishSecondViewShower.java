/*
 * Runnable that makes LessonFinishActivity's endButton visible when run; it does nothing else.
 */
package com.branelia.activity;

import android.view.View;

class LessonFinishSecondViewShower implements Runnable {
	
	final LessonFinishActivity activity;

	LessonFinishSecondViewShower(LessonFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.endButton.setVisibility(View.VISIBLE);
	}
}
