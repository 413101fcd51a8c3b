/*
 * Updates the code button's label with the seconds left, reposting itself every second through the
 * activity's handler. It restores the button once 60 seconds have passed.
 */
package com.branelia.activity;

import android.annotation.TargetApi;

class TeacherLoginCountdownTask implements Runnable {
    TeacherLoginCountdownTask(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    @TargetApi(11)
    public void run() {
        // While counting is true the tick does nothing and does not repost, so the countdown
        // stops.
        if (!this.activity.counting) {
            // After 12,400 ms the integer division gives 12, so 60 - 12 = 48 seconds remain.
            int passed = 60 - ((int) ((System.currentTimeMillis() - this.activity.countdown) / 1000));
            if (passed > 0) {
                this.activity.getVerifyButton.setText(String.valueOf(passed) + "秒");
                this.activity.handler.postDelayed(this.activity.countdownTask, 1000);
                return;
            }
            this.activity.getVerifyButton.setText("获取验证码");
            this.activity.getVerifyButton.setEnabled(true);
            this.activity.getVerifyButton.setAlpha(1.0f);
        }
    }

    final TeacherLoginActivity activity;
}
