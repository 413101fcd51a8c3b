/*
 * Starts the registration screen with a horizontal transition from the login dialog's context,
 * then dismisses the login dialog.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.activity.RegisterActivity;
import com.branelia.util.TransitionType;

class RegisterClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    RegisterClickListener(LoginDialog loginDialog) {
        super();
        dialog = loginDialog;
    }

    public void onClick(View view) {
        dialog.openActivityForClass(RegisterActivity.class, TransitionType.HORIZONTAL);
        dialog.dismiss();
    }
}
