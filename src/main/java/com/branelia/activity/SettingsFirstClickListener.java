/*
 * Click handler that asks the settings activity to run its version check.
 */
package com.branelia.activity;

import android.view.View;

class SettingsFirstClickListener implements View.OnClickListener {
    SettingsFirstClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.checkVersion();
    }

    final SettingsActivity activity;
}
