/*
 * Refreshes the signed-in user's payment status from a student info reply. Loading is cleared on
 * both outcomes. On success, the pay flag and end time are copied onto the session user before
 * PayActivity redraws its pay info.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class PayStudentInfoCallback extends HttpCallback<StuInfoResponse> {

    final PayActivity activity;

    PayStudentInfoCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StuInfoResponse obj) {
        onStudentInfoLoaded((StuInfoResponse) obj);
    }

    @Override
    public void onFailed(StuInfoResponse obj, Throwable throwable) {
        onStudentInfoError((StuInfoResponse) obj, throwable);
    }

    public void onStudentInfoLoaded(StuInfoResponse res) {
        activity.showLoading(false);
        if (res.isSuccess()) {
            // Only these two fields change on the existing session user; it is neither replaced
            // nor saved here.
            UserModel user = UserSession.getInstance().getUser();
            user.isPay = res.user.isPay;
            user.payEndTime = res.user.payEndTime;
            activity.updatePayInfo();
        }
    }

    public void onStudentInfoError(StuInfoResponse res, Throwable throwable) {
        activity.showLoading(false);
    }
}
