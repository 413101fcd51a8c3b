/*
 * Click handler that opens the level picker on the class-management screen.
 */
package com.branelia.activity;

import android.view.View;

class TeacherManageThirdListener implements View.OnClickListener {
    TeacherManageThirdListener(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.pickLevel();
    }

    final TeacherManagerClassActivity activity;
}
