/*
 * Keeps the scene list home screen in step with its pager. When a page is selected, it records the
 * index as currentTab and checks the matching tab item for pages 0 to 2. It then asks that page's
 * fragment, fetched through the pager adapter, to show its scenes.
 */
package com.branelia.activity;

import android.support.v4.view.ViewPager;

import com.branelia.fragment.SceneListFragment;

/**
 * 首页分页改变
 */
class SceneListPageChangeListener implements ViewPager.OnPageChangeListener {

    final SceneListActivity activity;

    SceneListPageChangeListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        if (0 == position) {
            activity.tabItem1.setChecked(true);
        } else if (1 == position) {
            activity.tabItem2.setChecked(true);
        } else if (2 == position) {
            activity.tabItem3.setChecked(true);
        }
        SceneListFragment fragment = (SceneListFragment) activity.pagerAdapter.getItem(position);
        if (fragment != null) {
            fragment.showScenes();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
