/*
 * Finishes a teacher registration. On success the entered account and password are attached to the
 * returned user, and that user is stored and saved in the session. On failure only the loading
 * indicator is hidden.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherRegisterCallback extends HttpCallback<LoginResponse> {
    TeacherRegisterCallback(TeacherRegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    public void handleRegister(LoginResponse response) {
        this.activity.showLoading(false);
        if (response.isSuccess()) {
            // The credentials come from the constructor, not the response, so the session keeps
            // what the teacher typed.
            response.user.loginAccount = this.account;
            response.user.loginPassword = this.password;
            UserSession.getInstance().setUser(response.user);
            UserSession.getInstance().saveState();
            // It returns RESULT_OK (-1) rather than opening the main screen, leaving the next step
            // to the login screen that asked with request code 10001.
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }

    public void handleRegisterFailure(LoginResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(LoginResponse response, Throwable throwable) {
        handleRegisterFailure(response, throwable);
    }

    public void onSuccess(LoginResponse response) {
        handleRegister(response);
    }

    final TeacherRegisterActivity activity;

    final String account;
    final String password;
}
