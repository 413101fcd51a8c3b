/*
 * Stores the checkbox state as the activity's filterFinished flag, then calls loadScenes(true),
 * the same call made for a pull-down refresh.
 */
package com.branelia.activity;

import android.widget.CompoundButton;

class SceneCategoryCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final SceneCategoryInfoActivity activity;
    SceneCategoryCheckedListener(SceneCategoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.filterFinished = isChecked;
        activity.loadScenes(true);
    }
}
