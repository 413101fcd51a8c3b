/*
 * Asks the fragment to confirm removing the holder's current scene, but only when canOperate
 * accepts it; SceneViewHolder attaches it to the move button.
 */
package com.branelia.adapter;

import android.view.View;

class SceneRemoveClickListener implements View.OnClickListener {
        final SceneViewHolder holder;

        @Override
        public void onClick(View view) {
            if (holder.canOperate())
                holder.listController.fragment.confirmRemoveScene(holder.scene);
        }

        SceneRemoveClickListener(SceneViewHolder holder) {
            this.holder = holder;
        }
    }
