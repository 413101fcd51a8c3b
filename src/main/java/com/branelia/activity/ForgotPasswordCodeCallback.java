/*
 * HTTP callback for the SMS code request on ForgotPasswordActivity. Both outcomes hide the loading
 * indicator; a success records codeSentTime, disables and dims the send button, and starts
 * CountdownTask at once.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class ForgotPasswordCodeCallback extends HttpCallback<GyBaseResponse> {
	
	final ForgotPasswordActivity activity;

	ForgotPasswordCodeCallback(ForgotPasswordActivity activity) {
		this.activity = activity;
	}
	
	public void onCodeSent(GyBaseResponse response) {
		activity.showLoading(false);
		if (response.isSuccessWithoutToast()) {
			// Must be set before posting the task, since CountdownTask measures its sixty seconds
			// from this value.
			activity.codeSentTime = System.currentTimeMillis();
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setAlpha(0.5f);
			activity.countdownHandler.postDelayed(activity.countdownTask, 0);
		}
	}
	
	public void onCodeFailed(GyBaseResponse response, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(GyBaseResponse data, Throwable t) {
		onCodeFailed(data, t);
	}

	@Override
	public void onSuccess(GyBaseResponse data) {
		onCodeSent((GyBaseResponse) data);
	}
}
