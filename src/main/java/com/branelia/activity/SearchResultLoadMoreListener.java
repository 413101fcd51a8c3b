/*
 * Asks SearchResultActivity for the next page of results when the last row of its list becomes
 * visible.
 */
package com.branelia.activity;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 搜索结果加载更多
 */
class SearchResultLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final SearchResultActivity activity;

    SearchResultLoadMoreListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        GyLog.d("onLastItemVisible hasMore:" + activity.hasMore);
        // With fewer than 20 rows, or after an empty page cleared hasMore, this listener makes no
        // request.
        if (activity.adapter.getCount() >= 20 && activity.hasMore) {
            activity.loadResults(false);
        }
    }
}
