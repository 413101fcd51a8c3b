/*
 * Click handler that closes the teacher registration screen by finishing its activity.
 */
package com.branelia.activity;

import android.view.View;

class TeacherRegisterBackListener implements View.OnClickListener {
    TeacherRegisterBackListener(TeacherRegisterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

    final TeacherRegisterActivity activity;
}
