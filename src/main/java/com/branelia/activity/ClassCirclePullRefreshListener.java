/*
 * Connects the pull-to-refresh gestures of the class circle list to the activity. Pulling down
 * calls fetchMessages(false) and pulling up calls loadData(true, false). What those flags select
 * is decided inside the activity's methods.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新监听
 * 
 */
class ClassCirclePullRefreshListener implements OnRefreshListener2<ListView> {

    final ClassCircleActivity activity;

    ClassCirclePullRefreshListener(ClassCircleActivity activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.fetchMessages(false);
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData(true, false);
    }
}
