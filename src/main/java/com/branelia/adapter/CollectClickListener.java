/*
 * Toggles collection for the holder's current scene: a scene whose isCollected is 1 asks for
 * confirmation first, and any other value collects at once.
 */
package com.branelia.adapter;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
	final SceneItemHolder holder;
	
	CollectClickListener(SceneItemHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if(holder.scene.isCollected == 1) {
			holder.confirmUncollect(holder.scene);
		} else {
			holder.collectScene(holder.scene.sceneId);
		}
	}
}
