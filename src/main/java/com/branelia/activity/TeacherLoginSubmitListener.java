/*
 * Click handler that starts the login by calling the login activity's login method.
 */
package com.branelia.activity;

import android.view.View;

class TeacherLoginSubmitListener implements View.OnClickListener {
    TeacherLoginSubmitListener(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.login();
    }

    final TeacherLoginActivity activity;
}
