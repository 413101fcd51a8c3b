/*
 * After a successful SMS code request, stores the start time, dims and disables the code button,
 * and posts the countdown task at once. Failure only hides the loading indicator.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherLoginCodeCallback extends HttpCallback<GyBaseResponse> {
    TeacherLoginCodeCallback(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    public void handleCodeSent(GyBaseResponse response) {
        this.activity.showLoading(false);
        if (response.isSuccessWithoutToast()) {
            // countdown is a start time in milliseconds, which the countdown task subtracts from
            // the current time.
            this.activity.countdown = System.currentTimeMillis();
            this.activity.getVerifyButton.setEnabled(false);
            this.activity.getVerifyButton.setAlpha(0.5f);
            this.activity.handler.postDelayed(this.activity.countdownTask, 0);
        }
    }

    public void handleCodeFailure(GyBaseResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(GyBaseResponse response, Throwable throwable) {
        handleCodeFailure(response, throwable);
    }

    public void onSuccess(GyBaseResponse response) {
        handleCodeSent(response);
    }

    final TeacherLoginActivity activity;
}
