/*
 * Handles the reply to a logout request for the MenuFragment. Success and failure take the same
 * path: both hide the loading state and send the relogin broadcast from the fragment's activity.
 */
package com.branelia.fragment;

import com.branelia.activity.GuaguaMainActivity;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class LogoutCallback extends HttpCallback<GyBaseResponse> {

    final MenuFragment fragment;

    LogoutCallback(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSuccess(GyBaseResponse response) {
        // Loading is hidden before the broadcast. The response body is never checked, so an
        // unsuccessful reply still triggers the relogin broadcast.
        this.fragment.showLoading(false);
        GuaguaMainActivity.sendReloginBroadcast(this.fragment.getActivity());
    }

    //success和failure处理相同
    public void handleFailure(GyBaseResponse response, Throwable e) {
        this.fragment.showLoading(false);
        GuaguaMainActivity.sendReloginBroadcast(this.fragment.getActivity());
    }

    @Override
    public void onFailed(GyBaseResponse response, Throwable e) {
        handleFailure(response, e);
    }

    @Override
    public void onSuccess(GyBaseResponse response) {
        handleSuccess(response);
    }
}
