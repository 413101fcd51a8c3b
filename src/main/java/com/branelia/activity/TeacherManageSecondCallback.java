/*
 * Handles the result of a class-management request. The loading indicator is hidden in both
 * outcomes, and on success the screen closes with a result for its caller.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherManageSecondCallback extends HttpCallback<GyBaseResponse> {
    TeacherManageSecondCallback(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void handleManageResult(GyBaseResponse response) {
        this.activity.showLoading(false);
        if (response.isSuccessWithoutToast()) {
            // -1 is the value of Activity.RESULT_OK, which the caller receives in
            // onActivityResult.
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }

    public void handleManageFailure(GyBaseResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(GyBaseResponse response, Throwable throwable) {
        handleManageFailure(response, throwable);
    }

    public void onSuccess(GyBaseResponse response) {
        handleManageResult(response);
    }

    final TeacherManagerClassActivity activity;
}
