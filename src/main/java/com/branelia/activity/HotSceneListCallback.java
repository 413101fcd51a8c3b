/*
 * HTTP callback for one page of the hot scene list; refresh marks a pull-down reload. Both
 * outcomes clear the activity's loading flag, hide the loading indicator and end the
 * pull-to-refresh animation; success merges the page into HotSceneListActivity.scenes and hands it
 * to the adapter, and a failed refresh with nothing shown offers a retry.
 */
package com.branelia.activity;


import com.branelia.glorymobi.R;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

class HotSceneListCallback extends HttpCallback<ScenesResponse> {
	
	final HotSceneListActivity activity;
	final boolean refresh;

	HotSceneListCallback(HotSceneListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	public void onScenesLoaded(ScenesResponse response) {
		// Cleared in both paths, so the flag never stays set after a reply arrives.
		activity.loading = false;
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		// 如果是刷新，则清空
		if (refresh && response.isSuccessWithoutToast()) {
			activity.scenes.clear();
		}
		if (response.isSuccess()) {
			if (response.scenes != null && response.scenes.size() > 0) {
				// page advances only for a non-empty page, so an empty page is requested
				// again on the next pull-up.
				activity.page++;
				activity.scenes.addAll(response.scenes);
			} 
			if (activity.listView.getRefreshableView() != null) {
				activity.constructEmptyView(
						activity.listView.getRefreshableView(), activity.getString(R.string.notify_scene_list_no_data));
			}
			activity.adapter.setData(activity.scenes);
			activity.adapter.notifyDataSetChanged();	
		}
	}
	
	public void onScenesFailed(ScenesResponse response, Throwable t) {
		activity.loading = false;
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		if (refresh && activity.scenes.size() == 0 && activity.listView != null) {
			HotSceneRetryListener retryListener = new HotSceneRetryListener(this);
			activity.createNetworkErrorNotifyView(
					activity.listView.getRefreshableView(),
					retryListener);
		}
	}

	@Override
	public void onFailed(ScenesResponse data, Throwable t) {
		onScenesFailed(data, t);
	}

	@Override
	public void onSuccess(ScenesResponse data) {
		onScenesLoaded(data);
	}
}
