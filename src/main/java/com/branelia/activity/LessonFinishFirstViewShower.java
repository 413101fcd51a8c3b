/*
 * Runnable that makes LessonFinishActivity's shareButton visible when run; it performs no other
 * step.
 */
package com.branelia.activity;

import android.view.View;

class LessonFinishFirstViewShower implements Runnable {
	
	final LessonFinishActivity activity;

	LessonFinishFirstViewShower(LessonFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.shareButton.setVisibility(View.VISIBLE);
	}
}
