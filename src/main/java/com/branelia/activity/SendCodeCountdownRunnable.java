/*
 * Counts the code button down from countdownStart, reposting itself every second until 60 seconds
 * have passed, then restores the button's text, enabled state and full opacity.
 */
package com.branelia.activity;

import android.annotation.TargetApi;
import android.os.Build;

class SendCodeCountdownRunnable implements Runnable {

    final ModifyPhoneActivity activity;

    SendCodeCountdownRunnable(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void run() {
        // While counting is set, a tick neither updates the button nor reposts, so the loop stops.
        if (!activity.counting) {
            // Elapsed time is read from the clock on each tick, so 12.7 seconds gives delta 12 and
            // a label of 48秒.
            int delta = (int) ((System.currentTimeMillis() - activity.countdownStart) / 1000);
            int res = 60 - delta;
            if (res > 0) {
                activity.getVerifyButton.setText(String.valueOf(res) + "秒");
                activity.handler.postDelayed(activity.countdownTask, 1000);
            } else {
                activity.getVerifyButton.setText("获取验证码");
                activity.getVerifyButton.setEnabled(true);
                activity.getVerifyButton.setAlpha(1f);
            }
        }
    }
}
