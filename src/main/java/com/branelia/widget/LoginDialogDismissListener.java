package com.branelia.widget;

import android.view.View;

class LoginDialogDismissListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginDialogDismissListener(LoginDialog d)
    {
        super();
        dialog = d;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
