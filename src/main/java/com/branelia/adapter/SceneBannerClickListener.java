/*
 * Handles a tap on a banner page: logged-out users get the activity's login dialog, and logged-in
 * users open the banner at the stored position. The position is checked against the current list
 * size because the list can be replaced with a shorter one after the page was built.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.UserSession;
import com.branelia.network.model.SceneCategoryModel;

class SceneBannerClickListener implements View.OnClickListener {
    final SceneBannerAdapter adapter;
    final int position;

    SceneBannerClickListener(SceneBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.getInstance().hasLoggedIn()) {
            adapter.activity.showLoginDialog();

        } else {
            if (position < adapter.banners.size()) {
                adapter.openCategory(adapter.banners.get(position));
            }
        }
    }
}
