/*
 * Handles the scene list reply for SceneListFragment; refresh separates a first-page reload from a
 * next-page load. Both outcomes reset the loading flag, hide the spinner and end the
 * pull-to-refresh. Success appends the scenes to sceneList, advances page and redraws the adapter.
 * Failure shows a network error toast and, when a refresh leaves the list empty, a retry view that
 * reloads through SceneListRetryListener.
 */
package com.branelia.fragment;

import com.branelia.glorymobi.R;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

//查询场景列表
class SceneListCallback extends HttpCallback<ScenesResponse>{

    final SceneListFragment fragment;
    final boolean refresh;

    SceneListCallback(SceneListFragment fragment, boolean refresh){
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void handleScenes(ScenesResponse response){
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        // If the fragment is detached, the reply is dropped after the loading state is reset.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            //刷新数据把原来的数据删除
            if(refresh && response.isSuccessWithoutToast()){
                fragment.sceneList.clear();
            }
            // The clear above runs only on success, so a refresh reported as unsuccessful keeps
            // the list.
            if (response.isSuccess()) {
                // Set on every successful reply, even one that holds no scenes.
                fragment.initialized = true;
                // Reset only on success, so after an unsuccessful reply hasMore keeps its old
                // value.
                fragment.hasMore = false;
                if(response.scenes != null && response.scenes.size() > 0){
                    fragment.hasMore = true;
                    // For example, page 1 with 20 scenes becomes page 2; an empty or null list
                    // leaves page unchanged and hasMore false.
                    fragment.page++;
                    fragment.sceneList.addAll(response.scenes);
                }
                if(!refresh){
                    // The no-more toast shows only for an empty, non-null list on a next-page
                    // load.
                    if(response.scenes != null && response.scenes.size() == 0){
                        fragment.showToast(R.string.notify_scene_list_no_more);
                    }
                }
                if (fragment.listView != null && fragment.listView.getRefreshableView() != null) {
                    // Runs on every success, including when a refresh returned no scenes and
                    // sceneList is now empty.
                    fragment.constructEmptyView(fragment.listView.getRefreshableView(), fragment.getString(R.string.notify_scene_list_no_data));
                }
                if(fragment.adapter != null){
                    fragment.adapter.setData(fragment.sceneList);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void handleSceneError(ScenesResponse response, Throwable throwable){
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        // Every failure shows a toast while the fragment is attached. The retry view is added only
        // for a failed refresh that left the list empty.
        if (fragment.getActivity() != null) {
            fragment.showToast(fragment.getString(R.string.network_error));
        }
        // A failed next-page load, or a failed refresh over existing scenes, gets the toast only.
        if (refresh && fragment.sceneList.size() == 0) {
            if (fragment.listView != null && fragment.getActivity() != null) {
                SceneListRetryListener listener = new SceneListRetryListener(this);
                fragment.createNetworkErrorNotifyView(fragment.listView.getRefreshableView(), listener);
            }
        }
    }

    @Override
    public void onFailed(ScenesResponse resp, Throwable e) {
        handleSceneError(resp, e);
    }

    @Override
    public void onSuccess(ScenesResponse resp) {
        handleScenes(resp);
    }
}
