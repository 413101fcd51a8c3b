/*
 * Asks SceneCategoryInfoActivity for the next page of scenes when the last row of its list becomes
 * visible.
 */
package com.branelia.activity;

import com.cyrerex.lib.utils.GyLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 场景列表（父）加载更多
 */
class SceneCategoryLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final SceneCategoryInfoActivity activity;

    SceneCategoryLoadMoreListener(SceneCategoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        GyLog.d("onLastItemVisible hasMore:" + activity.hasMore);
        // With fewer than 20 rows, or after an empty page cleared hasMore, this listener makes no
        // request.
        if (activity.adapter.getCount() >= 20 && activity.hasMore) {
            activity.loadScenes(false);
        }
    }
}
