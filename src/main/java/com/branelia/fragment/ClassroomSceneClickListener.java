/*
 * Handles clicks for one scene: each click hands the scene model captured at construction to the
 * classroom fragment so it can load that scene's detail.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.SceneModel;

class ClassroomSceneClickListener implements View.OnClickListener {

    final ClassroomFragment classroomFragment;
    /**
     * Fixed per listener, so each scene view needs its own instance.
     */
    final SceneModel sceneModel;

    ClassroomSceneClickListener(ClassroomFragment classroomFragment, SceneModel sceneModel) {
        this.classroomFragment = classroomFragment;
        this.sceneModel = sceneModel;
    }

    @Override
    public void onClick(View view) {
        classroomFragment.loadSceneDetail(sceneModel);
    }
}
