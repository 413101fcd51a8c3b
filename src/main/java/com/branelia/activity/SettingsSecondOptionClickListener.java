/*
 * Calls the settings screen's confirmClearCache when the second option is clicked; the listener
 * holds no state besides the activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 第二个设置项点击
 */
class SettingsSecondOptionClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsSecondOptionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmClearCache();
    }
}
