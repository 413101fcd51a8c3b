/*
 * Handles the class-scene update sent when homework is settled; either outcome hides the loading
 * indicator. On a successful response it toasts success and, if the dialog has a listener, reports
 * count to it. A failed request toasts the network error.
 */
package com.branelia.widget;

import com.branelia.glorymobi.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class SettleHomeworkCallback extends HttpCallback<GyBaseResponse> {

    final SettleHomeworkDialog dialog;
    /**
     * Number of classes marked included at submit time, passed through to onSettled.
     */
    final int count;

    SettleHomeworkCallback(SettleHomeworkDialog dialog, int count) {
        this.dialog = dialog;
        this.count = count;
    }

    public void onSubmitSuccess(GyBaseResponse response) {

        dialog.activity.showLoading(false);
        if (response.isSuccess()) {
            ToastUtils.showToast(dialog.activity, "提交成功！");

            if (dialog.listener != null) {
                dialog.listener.onSettled(count);
            }
        }
    }

    public void onSubmitFailed(GyBaseResponse errResp, Throwable e) {
        dialog.activity.showLoading(false);
        ToastUtils.showToast(dialog.activity, R.string.network_error);
    }

    @Override
    public void onFailed(GyBaseResponse errResp, Throwable e) {
        onSubmitFailed(errResp, e);
    }

    @Override
    public void onSuccess(GyBaseResponse data) {
        onSubmitSuccess(data);
    }
}
