/*
 * Updates the registration screen's code button with the seconds left, reposting itself every
 * second. It restores the button once 60 seconds have passed.
 */
package com.branelia.activity;

import android.annotation.TargetApi;

class TeacherRegisterCountdownTask implements Runnable {
    TeacherRegisterCountdownTask(TeacherRegisterActivity activity) {
        this.activity = activity;
    }

    @TargetApi(11)
    public void run() {
        // While isCounting is true the tick does nothing and does not repost.
        if (!this.activity.isCounting) {
            // After 59,900 ms the integer division gives 59, so 1 second remains; at 60,000 ms the
            // result is 0 and the button resets.
            int passed = 60 - ((int) ((System.currentTimeMillis() - this.activity.lastTime) / 1000));
            if (passed > 0) {
                this.activity.getVerifyButton.setText(String.valueOf(passed) + "秒");
                this.activity.handler.postDelayed(this.activity.countdownRunnable, 1000);
                return;
            }
            this.activity.getVerifyButton.setText("获取验证码");
            this.activity.getVerifyButton.setEnabled(true);
            this.activity.getVerifyButton.setAlpha(1.0f);
        }
    }

    final TeacherRegisterActivity activity;
}
