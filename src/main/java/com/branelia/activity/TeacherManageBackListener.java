/*
 * Click handler that closes the class-management screen by finishing its activity.
 */
package com.branelia.activity;

import android.view.View;

class TeacherManageBackListener implements View.OnClickListener {
    TeacherManageBackListener(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

    final TeacherManagerClassActivity activity;
}
