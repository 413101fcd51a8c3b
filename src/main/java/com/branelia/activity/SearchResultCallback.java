/*
 * Applies one page of scene search results to SearchResultActivity; the refresh flag says whether
 * the reply starts the list over. Both handlers first clear isLoading and stop the indicators.
 * Success appends scenes, advances the page, updates hasMore and rebuilds the adapter. A failed
 * refresh with no results gets a network error view whose retry reloads from the start.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 搜索结果回调
 */
class SearchResultCallback extends HttpCallback<ScenesResponse> {

    final SearchResultActivity activity;
    final boolean refresh;

    SearchResultCallback(SearchResultActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public void onScenesLoaded(ScenesResponse response) {
        // isLoading is reset on both the success and failure paths, whatever the reply contains.
        activity.isLoading = false;
        activity.showLoading(false);
        activity.listView.onRefreshComplete();

        // A refresh clears results only when it succeeds.
        if (refresh && response.isSuccessWithoutToast()) {
            activity.results.clear();
        }

        if (response.isSuccess()) {
            activity.isRefreshing = true;
            // hasMore is reset and set again only when scenes came back, so an empty page ends
            // load-more. For example, 20 results move page from 1 to 2 and keep hasMore true.
            activity.hasMore = false;
            if (response.scenes != null && response.scenes.size() > 0) {
                activity.hasMore = true;
                activity.page++;
                activity.results.addAll(response.scenes);
            }
            if (activity.listView.getRefreshableView() != null) {
                activity.constructEmptyView(activity.listView.getRefreshableView(), activity.getString(R.string.notify_search_no_match_scene));
            }
            activity.adapter.setData(activity.results);
            activity.adapter.notifyDataSetChanged();

        }
    }

    public void onScenesFailed(ScenesResponse response, Throwable t) {
        activity.isLoading = false;
        activity.showLoading(false);
        activity.listView.onRefreshComplete();
        if (refresh && activity.results.size() == 0) {
            if (activity.listView != null) {
                View.OnClickListener listener = new SearchResultRetryClickListener(this);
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
