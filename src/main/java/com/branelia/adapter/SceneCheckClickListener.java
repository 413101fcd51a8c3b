/*
 * Opens the check screen for the student the row is bound to, reading holder.info and the
 * adapter's scene id at click time.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.CheckStudentSceneActivity;

class SceneCheckClickListener implements View.OnClickListener {
    final SceneCheckViewHolder holder;

    SceneCheckClickListener(SceneCheckViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CheckStudentSceneActivity.start(holder.adapter.context, holder.info.userName,
                holder.info.userId, holder.adapter.scene.sceneId);
    }
}
