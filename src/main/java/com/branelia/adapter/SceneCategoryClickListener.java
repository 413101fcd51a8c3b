/*
 * Handles a tap on one category cell. A logged-out tap shows the login dialog, which needs the
 * adapter's context to be a BaseFragmentActivity for the cast. A logged-in tap opens the category
 * info screen only when the bound category has status 1.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.activity.SceneCategoryInfoActivity;
import com.cyrerex.lib.ui.BaseFragmentActivity;

class SceneCategoryClickListener implements View.OnClickListener {
    final SceneCategoryViewHolder holder;

    SceneCategoryClickListener(SceneCategoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.getInstance().hasLoggedIn()) {
            ((BaseFragmentActivity) holder.adapter.context).showLoginDialog();

        } else {
            // Ignores cells not yet bound and categories whose status is anything other than 1.
            if (holder.category == null || holder.category.status != 1) {
                return;
            }

            SceneCategoryInfoActivity.start(holder.adapter.context, holder.category.title,
                    holder.category.groupType, holder.category.sortId);
        }
    }
}
