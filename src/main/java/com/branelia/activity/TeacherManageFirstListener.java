/*
 * Click handler that opens the city picker on the class-management screen.
 */
package com.branelia.activity;

import android.view.View;

class TeacherManageFirstListener implements View.OnClickListener {
    TeacherManageFirstListener(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.pickCity();
    }

    final TeacherManagerClassActivity activity;
}
