/*
 * Retry action for the scene category error view: reloads the scene list from the start through
 * the activity held by the failed callback.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 场景列表（父）重试
 */
class SceneCategoryRetryClickListener implements View.OnClickListener {

    final SceneCategoryCallback callback;

    SceneCategoryRetryClickListener(SceneCategoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadScenes(true);
    }
}
