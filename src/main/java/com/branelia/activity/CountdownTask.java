/*
 * Runnable behind the resend countdown of ForgotPasswordActivity: while the activity lives, it
 * shows the seconds left of a sixty-second window starting at codeSentTime and reposts itself
 * every second, then re-enables the send button.
 */
package com.branelia.activity;

import android.annotation.TargetApi;
import android.os.Build;

class CountdownTask implements Runnable {
	
	final ForgotPasswordActivity activity;

	CountdownTask(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void run() {
		if (!activity.destroyed) {
			// Elapsed time is truncated to whole seconds: 15,400 ms gives 15, so the label shows
			// 45.
			int sec = 60 - (int) ((System.currentTimeMillis() - activity.codeSentTime) / 1000);
			if (sec > 0) {
				activity.sendCodeButton.setText(String.valueOf(sec) + "秒");
				activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
			} else {
				activity.sendCodeButton.setText("获取验证码");
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton.setAlpha(1f);
			}
		}
	}
}
