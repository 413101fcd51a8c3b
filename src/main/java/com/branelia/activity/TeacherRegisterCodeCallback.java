/*
 * After a successful verification-code request on the registration screen, stores the start time
 * in lastTime and dims and disables the code button. It then posts countdownRunnable at once;
 * failure only hides the loading indicator.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherRegisterCodeCallback extends HttpCallback<GyBaseResponse> {
    TeacherRegisterCodeCallback(TeacherRegisterActivity activity) {
        this.activity = activity;
    }

    public void handleRegisterCodeSent(GyBaseResponse response) {
        this.activity.showLoading(false);
        if (response.isSuccessWithoutToast()) {
            // lastTime is a start time in milliseconds that the countdown task subtracts from the
            // current time.
            this.activity.lastTime = System.currentTimeMillis();
            this.activity.getVerifyButton.setEnabled(false);
            this.activity.getVerifyButton.setAlpha(0.5f);
            this.activity.handler.postDelayed(this.activity.countdownRunnable, 0);
        }
    }

    public void handleRegisterCodeFailure(GyBaseResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(GyBaseResponse response, Throwable throwable) {
        handleRegisterCodeFailure(response, throwable);
    }

    public void onSuccess(GyBaseResponse response) {
        handleRegisterCodeSent(response);
    }

    final TeacherRegisterActivity activity;
}
