/*
 * Passes the holder's current scene straight to the fragment's deleteScene, with no canOperate
 * check first.
 */
package com.branelia.adapter;

import android.view.View;

class SceneMoveClickListener implements View.OnClickListener {
        final SceneViewHolder holder;

        @Override
        public void onClick(View view) {
        	holder.listController.fragment.deleteScene(holder.scene);
        }

        SceneMoveClickListener(SceneViewHolder holder) {
            this.holder = holder;
        }
    }
