/*
 * HTTP callback for a feedback submission. Either outcome hides the loading indicator; only a
 * response whose isSuccess holds clears the input box and reloads the feedback list with refresh
 * true.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class FeedbackSubmitCallback extends HttpCallback<GyBaseResponse> {
	
	final FeedbackActivity activity;

	FeedbackSubmitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	public void onSubmitSucceeded(GyBaseResponse response) {
		activity.showLoading(false);
		if (response.isSuccess()) {
			activity.feedbackEdit.setText("");
			activity.loadFeedbacks(true);
		}
	}
	
	public void onSubmitFailed(GyBaseResponse response, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(GyBaseResponse data, Throwable t) {
		onSubmitFailed(data, t);
	}

	@Override
	public void onSuccess(GyBaseResponse data) {
		onSubmitSucceeded(data);
	}
}
