/*
 * Closes the daily reward dialog it was built with whenever the attached view is clicked.
 */
package com.branelia.widget;

import android.view.View;

class DayRewardDismissListener implements View.OnClickListener {
    final DayRewardDialog dialog;

    DayRewardDismissListener(DayRewardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
