/*
 * Tapping a scene cover opens the scene info screen with the bound scene's id, category and title,
 * all read at the moment of the click.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.SceneInfoActivity;

class SceneInfoClickListener2 implements View.OnClickListener {
	final SceneItemHolder holder;
	
	SceneInfoClickListener2(SceneItemHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		SceneInfoActivity.start(holder.adapter.activity, holder.scene.sceneId, holder.scene.sceneCategory, holder.scene.sceneTitle);
	}
}
