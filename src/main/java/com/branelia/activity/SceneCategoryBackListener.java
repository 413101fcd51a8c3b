/*
 * Back-button click handler that closes the SceneCategoryInfoActivity it was created with.
 */
package com.branelia.activity;

import android.view.View;

class SceneCategoryBackListener implements View.OnClickListener {
    final SceneCategoryInfoActivity activity;
    SceneCategoryBackListener(SceneCategoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
