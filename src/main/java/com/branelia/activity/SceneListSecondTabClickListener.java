/*
 * Selects the second tab: checks its tab item and scrolls the pager to page 1 with animation.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 场景列表第二个分页tab
 */
class SceneListSecondTabClickListener implements View.OnClickListener {

    final SceneListActivity activity;

    SceneListSecondTabClickListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabItem2.setChecked(true);
        activity.viewPager.setCurrentItem(1, true);
    }
}
