package com.branelia.activity;

import android.view.View;

class CompleteInfoDateClickListener implements View.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoDateClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * 选择性别
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Opens the gender dialog, not a date picker.
        activity.showGenderDialog();
    }
}
