/*
 * Opens RegisterActivity from the login screen for a result, tagged with request code 10001 and a
 * horizontal transition.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.TransitionType;

class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(
                RegisterActivity.class, 10001, TransitionType.HORIZONTAL);
    }
}
