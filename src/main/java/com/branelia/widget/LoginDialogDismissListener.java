/*
 * Closes the login dialog it was given whenever its view is clicked.
 */
package com.branelia.widget;

import android.view.View;

class LoginDialogDismissListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginDialogDismissListener(LoginDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
