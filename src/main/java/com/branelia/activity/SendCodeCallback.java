/*
 * Handles the reply to an SMS code request, clearing loading on both outcomes. On success, it
 * records the countdown start time, disables and dims the code button, and posts the activity's
 * countdown task to run at once.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SendCodeCallback extends HttpCallback<GyBaseResponse> {

    final ModifyPhoneActivity activity;

    SendCodeCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GyBaseResponse data) {
        onCodeSent(data);
    }

    @Override
    public void onFailed(GyBaseResponse data, Throwable throwable) {
        onCodeSendError(data, throwable);
    }

    public void onCodeSent(GyBaseResponse res) {
        activity.showLoading(false);
        if (res.isSuccessWithoutToast()) {
            // The start time must be set before the task runs, since each tick measures elapsed
            // time from it.
            activity.countdownStart = System.currentTimeMillis();
            activity.getVerifyButton.setEnabled(false);
            activity.getVerifyButton.setAlpha(0.5f);

            activity.handler.postDelayed(activity.countdownTask, 0);
        }
    }

    public void onCodeSendError(GyBaseResponse res, Throwable throwable) {
        activity.showLoading(false);
    }
}
