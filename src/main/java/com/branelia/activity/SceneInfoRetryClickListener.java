/*
 * Retry action for the scene detail error view: asks the callback's activity to request the scene
 * details again.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 场景单页重试
 */
class SceneInfoRetryClickListener implements View.OnClickListener {

    final SceneInfoCallback callback;

    SceneInfoRetryClickListener(SceneInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadSceneInfo();
    }
}
