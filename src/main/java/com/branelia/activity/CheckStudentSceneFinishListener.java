/*
 * Back button handler that finishes the student scene check screen.
 */
package com.branelia.activity;

import android.view.View;

class CheckStudentSceneFinishListener implements View.OnClickListener {

	final CheckStudentSceneActivity activity;

	CheckStudentSceneFinishListener(CheckStudentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
