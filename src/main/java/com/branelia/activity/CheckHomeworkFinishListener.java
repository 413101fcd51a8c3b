/*
 * Back button handler that finishes the homework check screen.
 */
package com.branelia.activity;

import android.view.View;

class CheckHomeworkFinishListener implements View.OnClickListener {

	final CheckHomeworkActivity activity;

	CheckHomeworkFinishListener(CheckHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
