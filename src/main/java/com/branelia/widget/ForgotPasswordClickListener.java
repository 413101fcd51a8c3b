/*
 * Starts the forgot-password screen with a horizontal transition, using the login dialog's
 * context. Unlike the register listener, it does not dismiss the dialog.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.activity.ForgotPasswordActivity;
import com.branelia.util.TransitionType;

class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    ForgotPasswordClickListener(LoginDialog loginDialog) {
        super();
        dialog = loginDialog;
    }

    public void onClick(View view) {
        dialog.openActivityForClass(ForgotPasswordActivity.class, TransitionType.HORIZONTAL);
    }
}
