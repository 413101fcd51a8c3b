/*
 * Closes the settings screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭设置页
 */
class SettingsFinishClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsFinishClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
