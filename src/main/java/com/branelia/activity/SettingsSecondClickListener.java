/*
 * Click handler that asks the settings activity to open its about page.
 */
package com.branelia.activity;

import android.view.View;

class SettingsSecondClickListener implements View.OnClickListener {
    SettingsSecondClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openAbout();
    }

    final SettingsActivity activity;
}
