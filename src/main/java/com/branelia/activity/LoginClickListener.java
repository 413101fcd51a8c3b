/*
 * Starts a login attempt by calling doLogin on the LoginActivity when the bound view is clicked.
 */
package com.branelia.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doLogin();
    }
}
