/*
 * Delayed task that closes the ForgotPasswordActivity owning the given reset callback.
 */
package com.branelia.activity;

class ForgotPasswordFinishTask implements Runnable {
	
	final ForgotPasswordResetCallback callback;

	ForgotPasswordFinishTask(ForgotPasswordResetCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.finish();
	}
}
