/*
 * Retry handler for a failed first homework load; it reloads with refresh set.
 */
package com.branelia.activity;

import android.view.View;

class CheckHomeworkRetryListener implements View.OnClickListener {

	final CheckHomeworkScenesCallback callback;

	CheckHomeworkRetryListener(CheckHomeworkScenesCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.activity.loadHomeworks(true);
	}
}
