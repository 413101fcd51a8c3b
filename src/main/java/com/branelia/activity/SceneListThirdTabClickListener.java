/*
 * Selects the third tab: checks its tab item and scrolls the pager to page 2 with animation.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 场景列表第三个分页tab
 */
class SceneListThirdTabClickListener implements View.OnClickListener {

    final SceneListActivity activity;

    SceneListThirdTabClickListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tabItem3.setChecked(true);
        activity.viewPager.setCurrentItem(2, true);
    }
}
