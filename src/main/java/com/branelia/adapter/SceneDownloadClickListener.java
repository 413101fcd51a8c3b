/*
 * Makes the holder's scene the fragment's current scene. When offline it shows a network error
 * toast instead, and it does nothing more when canOperate rejects the scene, since canOperate
 * shows its own toast.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.util.NetworkUtils;
import com.cyrerex.lib.utils.ToastUtils;

class SceneDownloadClickListener implements View.OnClickListener {
        final SceneViewHolder holder;

        @Override
        public void onClick(View view) {
            if (!NetworkUtils.isNetworkAvailable(holder.listController.activity))
                ToastUtils.showToast(holder.listController.activity, R.string.network_error);
            else
            if (holder.canOperate())
                holder.listController.fragment.setCurrentScene(holder.scene);
        }

        SceneDownloadClickListener(SceneViewHolder holder) {
            this.holder = holder;
        }
    }
