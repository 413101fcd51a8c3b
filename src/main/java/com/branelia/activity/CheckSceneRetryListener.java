/*
 * Retry handler for a failed first student list load; it reloads with refresh set.
 */
package com.branelia.activity;

import android.view.View;

class CheckSceneRetryListener implements View.OnClickListener {

	final CheckSceneStudentsCallback callback;

	CheckSceneRetryListener(CheckSceneStudentsCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.activity.loadFinishInfos(true);
	}
}
