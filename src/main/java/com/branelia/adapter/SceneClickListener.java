/*
 * Click handler that holds one SceneModel and hands it to the adapter's moveScene when tapped.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.SceneModel;

class SceneClickListener implements View.OnClickListener {
    final SceneAdapter adapter;
    final SceneModel scene;

    SceneClickListener(SceneAdapter adapter, SceneModel scene) {
        this.adapter = adapter;
        this.scene = scene;
    }

    @Override
    public void onClick(View view) {
        adapter.moveScene(scene);
    }
}
