/*
 * Ties the pull-to-refresh gestures of the collected scene list to loading. Pulling down calls
 * loadScenes(true), whose reply replaces the list. Pulling up calls loadScenes(false), whose reply
 * is appended.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CollectedScenePullRefreshListener implements OnRefreshListener2<ListView> {

    final CollectedSceneActivity activity;

    CollectedScenePullRefreshListener(CollectedSceneActivity activity) {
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
