/*
 * Click handler that delegates every tap to FeedbackActivity.submitFeedback, holding the activity
 * only for that call.
 */
package com.branelia.activity;

import android.view.View;

class FeedbackButtonClickListener implements View.OnClickListener {
	
	final FeedbackActivity activity;

	FeedbackButtonClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitFeedback();
	}
}
