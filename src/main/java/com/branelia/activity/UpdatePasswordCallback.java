/*
 * Handles the reply to a password change. On success, the session user's password and token are
 * replaced and saved, a success toast shows, and the screen closes one second later. On failure, a
 * failure toast shows and the screen stays open.
 */
package com.branelia.activity;

import com.branelia.BraneliaApp;
import com.branelia.UserSession;
import com.branelia.network.response.UpdatePasswordResponse;
import com.cyrerex.lib.http.HttpCallback;

class UpdatePasswordCallback extends HttpCallback<UpdatePasswordResponse> {

    final ModifyPasswordActivity activity;
    final String password;

    UpdatePasswordCallback(ModifyPasswordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(UpdatePasswordResponse data) {
        onPasswordUpdated(data);
    }

    @Override
    public void onFailed(UpdatePasswordResponse data, Throwable throwable) {
        onPasswordUpdateError(data, throwable);
    }

    public void onPasswordUpdated(UpdatePasswordResponse res) {
        activity.showLoading(false);
        // A reply that is not a success shows no toast from this class.
        if (res.isSuccess()) {
            // Both fields are set before saveState, so the stored session holds the new password
            // and token.
            UserSession.getInstance().getUser().loginPassword = password;
            UserSession.getInstance().getUser().token = res.token;
            UserSession.getInstance().saveState();
            activity.showToast("修改成功");

            // 延迟1秒
            BraneliaApp.getHandler().postDelayed(new UpdatePasswordFinishRunnable(this), 1000);
        }
    }

    public void onPasswordUpdateError(UpdatePasswordResponse res, Throwable throwable) {
        activity.showLoading(false);
        activity.showToast("修改失败");
    }
}
