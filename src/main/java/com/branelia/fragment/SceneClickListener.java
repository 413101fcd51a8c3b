/*
 * Click handler bound to a single SceneModel; each click asks the ClassroomFragment to delete that
 * scene, so every scene needs its own instance.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.SceneModel;

class SceneClickListener implements View.OnClickListener {

	final ClassroomFragment fragment;
	final SceneModel scene;

    //传入成员对象fragment和scene
	SceneClickListener(ClassroomFragment fragment, SceneModel scene) {
		this.fragment = fragment;
		this.scene = scene;
	}

    //点击事件
	@Override
	public void onClick(View v) {
		fragment.deleteScene(scene);
	}
	
}
