/*
 * Click handler that starts cache clearing through the settings activity.
 */
package com.branelia.activity;

import android.view.View;

class SettingsThirdClickListener implements View.OnClickListener {
    SettingsThirdClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startClearCache();
    }

    final SettingsActivity activity;
}
