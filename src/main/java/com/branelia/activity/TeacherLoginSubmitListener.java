package com.branelia.activity;

import android.view.View;

class TeacherLoginSubmitListener implements View.OnClickListener {
    TeacherLoginSubmitListener(TeacherLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.requestSmsCode();
    }

    final TeacherLoginActivity activity;
}
