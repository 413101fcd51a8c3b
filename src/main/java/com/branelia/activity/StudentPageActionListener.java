/*
 * Click handler that opens the student page's filter popup.
 */
package com.branelia.activity;

import android.view.View;

class StudentPageActionListener implements View.OnClickListener {
    StudentPageActionListener(StudentPageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showFilterPopup();
    }

    final StudentPageActivity activity;
}
