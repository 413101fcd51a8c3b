/*
 * Handles the reply to a phone number change. Loading is cleared on every outcome, and only a
 * successful reply shows the success toast and closes the screen.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class ModifyPhoneCallback extends HttpCallback<GyBaseResponse> {

    final ModifyPhoneActivity activity;

    ModifyPhoneCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GyBaseResponse data) {
        onPhoneModified(data);
    }

    @Override
    public void onFailed(GyBaseResponse data, Throwable throwable) {
        onPhoneModifyError(data, throwable);
    }

    public void onPhoneModified(GyBaseResponse res) {
        activity.showLoading(false);
        if (res.isSuccess()) {
            activity.showToast("修改成功");
            activity.finish();
        }
    }

    /**
     * A failure leaves the screen open with whatever was entered.
     */
    public void onPhoneModifyError(GyBaseResponse res, Throwable throwable) {
        activity.showLoading(false);
    }
}
