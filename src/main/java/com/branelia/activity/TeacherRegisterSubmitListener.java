/*
 * Click handler that submits the registration form through the activity.
 */
package com.branelia.activity;

import android.view.View;

class TeacherRegisterSubmitListener implements View.OnClickListener {
    TeacherRegisterSubmitListener(TeacherRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submitRegister();
    }

    final TeacherRegisterActivity activity;
}
