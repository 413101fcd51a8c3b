/*
 * Connects both pull gestures of the comments list to loadComments: pulling down passes true and
 * pulling up passes false.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 评论刷新
 */
class SceneCommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SceneCommentsActivity activity;

    SceneCommentsRefreshListener(SceneCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadComments(false);
    }
}
