/*
 * Confirm-button handler for the uncollect dialog: it keeps the scene given when the dialog opened
 * and passes its id to SceneItemHolder.uncollectScene.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.network.model.SceneModel;

class CancelCollectClickListener implements View.OnClickListener {
	final SceneItemHolder holder;
	final SceneModel scene;
	
	CancelCollectClickListener(SceneItemHolder holder, SceneModel scene) {
		super();
		this.holder = holder;
		this.scene = scene;
	}

	@Override
	public void onClick(View v) {
		holder.uncollectScene(scene.sceneId);
	}
}
