/*
 * Back button handler that finishes the scene check screen.
 */
package com.branelia.activity;

import android.view.View;

class CheckSceneFinishListener implements View.OnClickListener {

	final CheckSceneActivity activity;

	CheckSceneFinishListener(CheckSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
