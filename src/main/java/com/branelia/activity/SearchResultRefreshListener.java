/*
 * Connects both pull gestures of the search result list to loadResults: pulling down passes true
 * and pulling up passes false.
 */
package com.branelia.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 搜索结果刷新监听器
 */
class SearchResultRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SearchResultActivity activity;

    SearchResultRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadResults(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadResults(false);
    }
}
