/*
 * Click handler that closes the student page by finishing its activity.
 */
package com.branelia.activity;

import android.view.View;

class StudentPageBackListener implements View.OnClickListener {
    StudentPageBackListener(StudentPageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

    final StudentPageActivity activity;
}
