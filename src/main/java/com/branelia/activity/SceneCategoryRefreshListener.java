/*
 * Connects the pull-to-refresh list to the scene category activity. Pulling down calls
 * loadScenes(true) and pulling up calls loadScenes(false), so the boolean is the only thing that
 * tells the activity which gesture occurred.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SceneCategoryRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
    final SceneCategoryInfoActivity activity;
    SceneCategoryRefreshListener(SceneCategoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadScenes(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadScenes(false);
    }
}
