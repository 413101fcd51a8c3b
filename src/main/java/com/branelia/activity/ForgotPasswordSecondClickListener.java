/*
 * Click handler that asks ForgotPasswordActivity for an SMS code by calling requestSmsCode on each
 * tap.
 */
package com.branelia.activity;

import android.view.View;

class ForgotPasswordSecondClickListener implements View.OnClickListener {
	
	final ForgotPasswordActivity activity;

	ForgotPasswordSecondClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestSmsCode();
	}
}
