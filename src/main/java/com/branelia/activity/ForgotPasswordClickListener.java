/*
 * Click handler that calls ForgotPasswordActivity.callCustomerService on each tap, keeping the
 * activity reference for that call.
 */
package com.branelia.activity;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
	
	final ForgotPasswordActivity activity;

	ForgotPasswordClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callCustomerService();
	}
}
