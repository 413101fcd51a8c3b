/*
 * Click handler that opens GuaguaMainActivity, using the student scene screen as the starting
 * context.
 */
package com.branelia.activity;

import android.view.View;

class CheckStudentSceneGuaguaListener implements View.OnClickListener {

	final CheckStudentSceneActivity activity;

	CheckStudentSceneGuaguaListener(CheckStudentSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		GuaguaMainActivity.start(activity);
	}
}
