/*
 * Opens the teacher registration screen for a result, using request code 10001 and a horizontal
 * transition.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.TransitionType;

class TeacherLoginRegisterListener implements View.OnClickListener {
    TeacherLoginRegisterListener(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startActivityForResult(TeacherRegisterActivity.class, 10001, TransitionType.HORIZONTAL);
    }

    final TeacherLoginActivity activity;
}
