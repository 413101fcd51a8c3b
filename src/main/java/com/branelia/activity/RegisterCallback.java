/*
 * Callback for the registration request. Success and failure are handled the same way: both hide
 * the loading indicator and move the activity to its complete-info step.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class RegisterCallback extends HttpCallback<GyBaseResponse> {
    final RegisterActivity activity;
    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GyBaseResponse data) {
        handleResponse(data);
    }

    @Override
    public void onFailed(GyBaseResponse data, Throwable error) {
        handleError(data, error);
    }

    /**
     * The response body is not inspected, so even a failed request goes on to the complete-info
     * step.
     */
    public void handleResponse(GyBaseResponse response) {
        this.activity.showLoading(false);
        this.activity.goToCompleteInfo();
    }

    public void handleError(GyBaseResponse response, Throwable error) {
        this.activity.showLoading(false);
        this.activity.goToCompleteInfo();
    }
}
