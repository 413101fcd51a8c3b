/*
 * HTTP callback for the password reset request. Both outcomes hide the loading indicator; on
 * success the server's message is shown as a toast and the activity is closed one second later by
 * ForgotPasswordFinishTask posted on the app-wide handler.
 */
package com.branelia.activity;

import com.branelia.BraneliaApp;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class ForgotPasswordResetCallback extends HttpCallback<GyBaseResponse> {
	
	final ForgotPasswordActivity activity;

	ForgotPasswordResetCallback(ForgotPasswordActivity activity) {
		this.activity = activity;
	}
	
	public void onResetSucceeded(GyBaseResponse response) {
		activity.showLoading(false);
		if (response.isSuccess()) {
			activity.showToast(response.getMessage());
			BraneliaApp.getHandler().postDelayed(new ForgotPasswordFinishTask(this), 1000);
		}
	}
	
	public void onResetFailed(GyBaseResponse response, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(GyBaseResponse data, Throwable t) {
		onResetFailed(data, t);
	}

	@Override
	public void onSuccess(GyBaseResponse data) {
		onResetSucceeded(data);
	}
}
