/*
 * Click handler that submits the class-management form through the activity.
 */
package com.branelia.activity;

import android.view.View;

class TeacherManageFourthListener implements View.OnClickListener {
    TeacherManageFourthListener(TeacherManagerClassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.submit();
    }

    final TeacherManagerClassActivity activity;
}
