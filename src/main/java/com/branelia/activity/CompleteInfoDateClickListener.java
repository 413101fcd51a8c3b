package com.branelia.activity;

import android.view.View;

/**
 * Opens the birthday picker. The gender dialog is opened by CompleteInfoSexClickListener.
 */
class CompleteInfoDateClickListener implements View.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoDateClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayPicker();     // 选择生日
    }
}
