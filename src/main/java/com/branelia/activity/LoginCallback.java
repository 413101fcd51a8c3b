/*
 * Finishes a login request, clearing loading on either outcome. On success, the returned user gets
 * the typed account and password and is stored and persisted in UserSession. The main screen then
 * opens and the login screen closes.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class LoginCallback extends HttpCallback<LoginResponse> {

    final LoginActivity activity;
    final String account;
    final String password;

    LoginCallback(LoginActivity activity, String loginAccount, String loginPassword) {
        this.activity = activity;
        this.account = loginAccount;
        this.password = loginPassword;
    }

    @Override
    public void onSuccess(LoginResponse data) {
        onLoginSuccess(data);
    }

    @Override
    public void onFailed(LoginResponse data, Throwable throwable) {
        onLoginError(data, throwable);
    }

    public void onLoginSuccess(LoginResponse res) {
        activity.showLoading(false);
        // A reply that is not a success leaves the user on the login screen.
        if (res.isSuccess()) {
            // These fields are set before setUser and saveState, so the persisted user includes
            // them.
            res.user.loginAccount = account;
            res.user.loginPassword = password;
            res.user.loginRole = 1;
            UserSession.getInstance().setUser(res.user);
            UserSession.getInstance().saveState();
            // 登录成功
            GuaguaMainActivity.start(activity);
            activity.finish();
        }
    }

    public void onLoginError(LoginResponse res, Throwable throwable) {
        activity.showLoading(false);
    }
}
