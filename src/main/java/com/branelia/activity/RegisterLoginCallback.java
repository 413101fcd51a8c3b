/*
 * Handles the login made with the account and password just registered. On success it stores the
 * credentials on the returned user and saves that user in the user session, then either continues
 * to a scene check or closes the activity with RESULT_OK.
 */
package com.branelia.activity;

import android.app.Activity;

import com.branelia.UserSession;
import com.branelia.network.response.LoginResponse;
import com.cyrerex.lib.http.HttpCallback;

class RegisterLoginCallback extends HttpCallback<LoginResponse> {
    final RegisterActivity activity;
    final String account;
    final String password;
    RegisterLoginCallback(RegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(LoginResponse data) {
        handleLoginResponse(data);
    }

    @Override
    public void onFailed(LoginResponse data, Throwable error) {
        handleLoginError(data, error);
    }

    public void handleLoginResponse(LoginResponse response) {
        this.activity.showLoading(false);
        if ( response.isSuccess() ) {
            // The credentials captured at construction are copied onto the returned user, with
            // loginRole fixed at 1, before the user is set on the session and saveState is called.
            response.user.loginAccount = this.account;
            response.user.loginPassword = this.password;
            response.user.loginRole = 1;
            UserSession.getInstance().setUser(response.user);
            UserSession.getInstance().saveState();

            // When the session flag is set, the activity stays open to run checkUnloginScene.
            // Otherwise the caller receives RESULT_OK and the activity finishes.
            if ( UserSession.getInstance().isFlag() ) {
                this.activity.checkUnloginScene();
            } else {
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            }
        }
    }

    public void handleLoginError(LoginResponse response, Throwable error) {
        // A failed login, like a response that fails isSuccess above, only hides loading and
        // leaves the activity open.
        this.activity.showLoading(false);
    }
}
