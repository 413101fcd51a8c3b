package com.branelia.adapter;

import android.view.View;

class SceneClearCacheClickListener implements View.OnClickListener {
        final SceneViewHolder holder;

        @Override
        public void onClick(View view) {
            // Asks to clear the cache, without network or status checks; the scene is read when clicked.
            holder.listController.fragment.confirmClearLocal(holder.scene);
        }

        SceneClearCacheClickListener(SceneViewHolder holder) {
            this.holder = holder;
        }
    }
