/*
 * Opens ForgotPasswordActivity from the login screen with a horizontal transition; LoginActivity
 * is not finished, so it stays underneath.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.TransitionType;

class ForgotPasswordClickListener2 implements View.OnClickListener {

    final LoginActivity activity;

    ForgotPasswordClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(ForgotPasswordActivity.class, TransitionType.HORIZONTAL);
    }
}
