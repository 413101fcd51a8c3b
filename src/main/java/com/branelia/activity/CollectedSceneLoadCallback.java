/*
 * Handles the reply to a request for a page of collected scenes. When refresh is set, the received
 * scenes replace the shared scene list; otherwise they are appended to it. Every outcome first
 * ends the loading and refresh indicators. A refresh that fails while the list is empty shows a
 * network-error view whose retry click asks for a fresh load.
 */
package com.branelia.activity;

import android.view.View.OnClickListener;

import com.branelia.network.response.CollectionsResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 收藏场景加载回调
 * 
 */
class CollectedSceneLoadCallback extends HttpCallback<CollectionsResponse> {

    final CollectedSceneActivity activity;
    final boolean refresh;

    CollectedSceneLoadCallback(CollectedSceneActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    /**
     * 加载收藏场景
     * 
     * @param resp
     */
    public void handleCollections(CollectionsResponse resp) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();

        if (resp.isSuccess()) {
            // page advances on every successful reply, even one that carries no scenes.
            activity.page++;
            // An empty page during a load-more shows a no-more-collections toast. A null scenes
            // list shows no toast.
            if (!refresh && resp.scenes != null && resp.scenes.size() == 0) {
                activity.showToast("没有更多收藏");
            }
            if (activity.listView != null) {
                activity.constructEmptyView(activity.listView.getRefreshableView(), "暂无数据");
            }
            // Clearing happens after the success check, so a failed refresh keeps the scenes
            // already shown.
            if (refresh) {
                activity.scenes.clear();
             }
            if (resp.scenes != null) {
                activity.scenes.addAll(resp.scenes);
            }
            activity.adapter.setData(activity.scenes);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载收藏场景失败
     * 
     * @param resp
     * @param e
     */
    public void handleCollectionsError(CollectionsResponse resp, Throwable e) {
        activity.showLoading(false);
        activity.listView.onRefreshComplete();

        // Load-more failures, and failures while scenes are already shown, leave the list as it is
        // with no error view.
        if (refresh && activity.scenes.size() == 0) {
            if (activity.listView != null) {
                OnClickListener listener = new CollectedSceneRetryClickListener(this);
                activity.createNetworkErrorNotifyView(activity.listView.getRefreshableView(), listener);
            }
        }
    }

    @Override
    public void onSuccess(CollectionsResponse response) {
        handleCollections(response);
    }

    @Override
    public void onFailed(CollectionsResponse response, Throwable e) {
        handleCollectionsError(response, e);
    }
}
