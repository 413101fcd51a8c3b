/*
 * Opens the scene info screen with the scene's id, category and title unless canOperate rejects
 * the scene; it reads the holder's scene at click time.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.SceneInfoActivity;

class SceneInfoClickListener implements View.OnClickListener {
        final SceneViewHolder holder;

        @Override
        public void onClick(View view) {
            if (holder.canOperate())
                SceneInfoActivity.start(holder.listController.activity, holder.scene.sceneId, holder.scene.sceneCategory, holder.scene.sceneTitle);
        }

        SceneInfoClickListener(SceneViewHolder holder) {
            this.holder = holder;
        }
    }
