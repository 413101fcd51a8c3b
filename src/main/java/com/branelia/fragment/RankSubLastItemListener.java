/*
 * Starts a next-page rank load when the list scrolls to its last row.
 */
package com.branelia.fragment;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RankSubLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{
    final RankSubFragment fragment;

    RankSubLastItemListener(RankSubFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        GyLog.d("onLastItemVisible hasMore:" + fragment.hasMore);
        // At least 20 rows are required, so a first page shorter than that never auto-loads;
        // hasMore turns false after an empty page.
        if (fragment.adapter.getCount() >= 20 && fragment.hasMore) {
            //自动加载更多数据
            fragment.loadRanks(false);
        }
    }
}
