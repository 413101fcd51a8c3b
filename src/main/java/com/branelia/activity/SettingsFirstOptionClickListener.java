/*
 * Calls the settings screen's openModifyPhone when the first option is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 第一个设置项点击
 */
class SettingsFirstOptionClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsFirstOptionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openModifyPhone();
    }
}
