/*
 * Starts a password login on the dialog it holds when clicked.
 */
package com.branelia.widget;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginClickListener(LoginDialog loginDialog) {
        super();
        dialog = loginDialog;
    }

    public void onClick(View view) {
        dialog.login();
    }
}
