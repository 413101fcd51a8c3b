package com.branelia.adapter;

import android.view.View;

class SceneShareClickListener implements View.OnClickListener {
        final SceneViewHolder holder;

        @Override
        public void onClick(View view) {
            // Shares the scene bound to the holder at click time.
            holder.listController.fragment.shareScene(holder.scene);
        }

        SceneShareClickListener(SceneViewHolder holder) {
            this.holder = holder;
        }
    }
