/*
 * Handles the student-info request for the student page. The loading indicator is hidden in both
 * outcomes, and the title bar shows the user's name only when the response is successful and
 * carries a user.
 */
package com.branelia.activity;

import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class StudentInfoCallback extends HttpCallback<StuInfoResponse> {
    StudentInfoCallback(StudentPageActivity activity) {
        this.activity = activity;
    }

    public void handleStuInfo(StuInfoResponse response) {
        this.activity.showLoading(false);
        // A response without a user leaves the title as it was, instead of showing an empty name.
        if (response.isSuccessWithoutToast() && response.getUser() != null) {
            this.activity.titleBar.setTitle(response.getUser().getName());
        }
    }

    public void handleStuInfoFailure(StuInfoResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(StuInfoResponse response, Throwable throwable) {
        handleStuInfoFailure(response, throwable);
    }

    public void onSuccess(StuInfoResponse response) {
        handleStuInfo(response);
    }

    final StudentPageActivity activity;
}
