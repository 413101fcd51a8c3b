/*
 * Click handler that closes ForgotPasswordActivity by calling its finish method on each tap.
 */
package com.branelia.activity;

import android.view.View;

class ForgotPasswordCloseListener implements View.OnClickListener {
	
	final ForgotPasswordActivity activity;

	ForgotPasswordCloseListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
