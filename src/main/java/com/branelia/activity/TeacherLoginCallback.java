/*
 * Finishes a teacher login. On success the entered account and password are attached to the
 * returned user, and that user is stored and saved in the session. The main screen then opens and
 * the login screen closes; on failure only the loading indicator is hidden.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherLoginCallback extends HttpCallback<LoginResponse> {
    TeacherLoginCallback(TeacherLoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    public void handleLogin(LoginResponse response) {
        this.activity.showLoading(false);
        if (response.isSuccess()) {
            // The credentials come from the constructor, not the response, so the session keeps
            // what the teacher typed.
            response.user.loginAccount = this.account;
            response.user.loginPassword = this.password;
            UserSession.getInstance().setUser(response.user);
            // saveState runs after setUser, so the user just set is the one that gets saved.
            UserSession.getInstance().saveState();
            GuaguaMainActivity.start(this.activity);
            this.activity.finish();
        }
    }

    public void handleLoginFailure(LoginResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(LoginResponse response, Throwable throwable) {
        handleLoginFailure(response, throwable);
    }

    public void onSuccess(LoginResponse response) {
        handleLogin(response);
    }

    final TeacherLoginActivity activity;

    final String account;
    final String password;
}
