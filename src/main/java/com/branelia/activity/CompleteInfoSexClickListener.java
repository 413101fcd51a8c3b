/*
 * Opens the gender choice dialog on the information screen by calling showGenderDialog on the
 * activity when clicked.
 */
package com.branelia.activity;

import android.view.View;

class CompleteInfoSexClickListener implements View.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoSexClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 选择性别
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        activity.showGenderDialog();
    }
}
