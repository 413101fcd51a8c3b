/*
 * Click handler that asks the registration activity to request a verification code.
 */
package com.branelia.activity;

import android.view.View;

class TeacherRegisterCodeListener implements View.OnClickListener {
    TeacherRegisterCodeListener(TeacherRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.requestVerifyCode();
    }

    final TeacherRegisterActivity activity;
}
