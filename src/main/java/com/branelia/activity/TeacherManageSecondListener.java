/*
 * Click handler that opens the school picker on the class-management screen.
 */
package com.branelia.activity;

import android.view.View;

class TeacherManageSecondListener implements View.OnClickListener {
    TeacherManageSecondListener(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.pickSchool();
    }

    final TeacherManagerClassActivity activity;
}
