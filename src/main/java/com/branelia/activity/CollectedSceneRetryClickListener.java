/*
 * Retries a failed collected scene load: the click reaches the activity through the owning load
 * callback and requests a replacing load with loadScenes(true).
 */
package com.branelia.activity;

import android.view.View;

/**
 * 收藏场景重新加载监听
 * 
 */
class CollectedSceneRetryClickListener implements View.OnClickListener {

    final CollectedSceneLoadCallback owner;

    CollectedSceneRetryClickListener(CollectedSceneLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * 重新加载收藏场景
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        owner.activity.loadScenes(true);
    }
}
