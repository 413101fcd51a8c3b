/*
 * Selects the first tab: checks its tab item and scrolls the pager to page 0 with animation.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 场景列表第一个分页tab
 */
class SceneListFirstTabClickListener implements View.OnClickListener {

    final SceneListActivity activity;

    SceneListFirstTabClickListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabItem1.setChecked(true);
        activity.viewPager.setCurrentItem(0, true);
    }
}
