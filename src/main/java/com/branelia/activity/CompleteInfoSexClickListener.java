package com.branelia.activity;

import android.view.View;

/**
 * Opens the birthday picker. The gender dialog is opened by CompleteInfoDateClickListener.
 */
class CompleteInfoSexClickListener implements View.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoSexClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayPicker();     // 选择生日
    }
}
