/*
 * Click handler that asks the login activity to request an SMS code.
 */
package com.branelia.activity;

import android.view.View;

class TeacherLoginCodeListener implements View.OnClickListener {
    TeacherLoginCodeListener(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.requestSmsCode();
    }

    final TeacherLoginActivity activity;
}
