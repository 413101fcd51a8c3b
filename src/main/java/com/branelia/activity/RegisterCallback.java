package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Both success and failure lead to goToCompleteInfo. The response status is never checked.
 */
class RegisterCallback extends HttpCallback<GyBaseResponse> {
    final RegisterActivity activity;
    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GyBaseResponse object) {
        handleResponse(object);
    }

    @Override
    public void onFailed(GyBaseResponse object, Throwable error) {
        handleError(object, error);
    }

    public void handleResponse(GyBaseResponse response) {
        this.activity.showLoading(false);
        this.activity.goToCompleteInfo();
    }

    public void handleError(GyBaseResponse response, Throwable error) {
        this.activity.showLoading(false);
        this.activity.goToCompleteInfo();
    }
}
