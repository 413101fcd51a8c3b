/*
 * Click handler that calls ForgotPasswordActivity.resetPassword on each tap, starting the reset
 * request.
 */
package com.branelia.activity;

import android.view.View;

class ForgotPasswordThirdClickListener implements View.OnClickListener {
	
	final ForgotPasswordActivity activity;

	ForgotPasswordThirdClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetPassword();
	}
}
