/*
 * Applies one page of scenes from a category request to SceneCategoryInfoActivity, sharing its
 * scenes list, page counter and hasMore flag with the load-more listener. On success it appends
 * the scenes, advances the page and rebuilds the adapter. A failed refresh with nothing on screen
 * gets a network error view whose retry reloads from the start.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 场景列表（父）回调
 */
class SceneCategoryCallback extends HttpCallback<ScenesResponse> {

    final SceneCategoryInfoActivity activity;
    /**
     * Whether this reply replaces the current list (true) or extends it (false).
     */
    final boolean refresh;

    SceneCategoryCallback(SceneCategoryInfoActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    /**
     * On a refresh the list is cleared only when the reply is a success, so a failed refresh keeps
     * the scenes shown.
     */
    public void onScenesLoaded(ScenesResponse response) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        if (refresh && response.isSuccessWithoutToast()) {
            activity.scenes.clear();
        }
        if (response.isSuccess()) {
            // hasMore is cleared first and set again only when the page brought scenes, so an
            // empty page stops further load-more requests. For example, a reply of 20 scenes moves
            // page from 2 to 3 and keeps hasMore true.
            activity.hasMore = false;
            if (response.scenes != null && response.scenes.size() > 0) {
                activity.hasMore = true;
                activity.page++;
                activity.scenes.addAll(response.scenes);
            }
            if (!refresh) {
                // Only a load-more reply with an empty, non-null list shows the no-more toast; a
                // null list or a refresh shows nothing.
                if (response.scenes != null && response.scenes.size() == 0) {
                    activity.showToast(R.string.notify_scene_list_no_more);
                }
            }
            if (activity.listView.getRefreshableView() != null) {
                activity.constructEmptyView(activity.listView.getRefreshableView(), activity.getString(R.string.notify_search_no_match_scene));
            }
            activity.adapter.setData(activity.scenes);
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void onScenesFailed(ScenesResponse response, Throwable t) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        if (refresh && activity.scenes.size() == 0) {
            if (activity.listView != null) {
                View.OnClickListener listener = new SceneCategoryRetryClickListener(this);
                activity.createNetworkErrorNotifyView(activity.listView.getRefreshableView(), listener);
            }
        }
    }

    @Override
    public void onFailed(ScenesResponse result, Throwable t) {
        onScenesFailed(result, t);
    }

    @Override
    public void onSuccess(ScenesResponse result) {
        onScenesLoaded(result);
    }
}
