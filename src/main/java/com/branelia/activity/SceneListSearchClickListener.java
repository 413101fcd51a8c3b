/*
 * Opens the scene search screen with a horizontal transition when its view on the scene list home
 * screen is clicked.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.TransitionType;

/**
 * 搜素场景
 */
class SceneListSearchClickListener implements View.OnClickListener {

    final SceneListActivity activity;

    SceneListSearchClickListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(SearchSceneActivity.class, TransitionType.HORIZONTAL);
    }
}
