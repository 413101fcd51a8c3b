/*
 * Retry-click handler made by FeedbackLoadCallback after a failed refresh; it reloads the feedback
 * list with refresh true.
 */
package com.branelia.activity;

import android.view.View;

class FeedbackRetryListener implements View.OnClickListener {
	
	final FeedbackLoadCallback callback;

	FeedbackRetryListener(FeedbackLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.loadFeedbacks(true);
	}
}
