package com.branelia.activity;

import android.widget.ListView;

import com.branelia.glorymobi.R;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

class HotSceneListCallback extends HttpCallback {
	
	final HotSceneListActivity activity;
	final boolean refresh;

	HotSceneListCallback(HotSceneListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	
	public void onScenesLoaded(ScenesResponse response) {
		// The loading flag is cleared on both success and failure.
		activity.loading = false;
		activity.showLoading(false);
		activity.refreshView.onRefreshComplete();
		// 如果是刷新，则清空
		if (refresh) {
			activity.scenes.clear();
		}
		if (response.isSuccess()) {
			if (response.scenes != null && response.scenes.size() > 0) {
				// pageIndex advances only for a non-empty page, so an empty page is requested
				// again on the next pull-up.
				activity.pageIndex++;
				activity.scenes.addAll(response.scenes);
			} 
			// The empty view is rebuilt on every successful load, whether or not items arrived.
			if (activity.refreshView.getRefreshableView() != null) {
				activity.constructEmptyView(
						(ListView) activity.refreshView.getRefreshableView(), activity.getString(R.string.notify_scene_list_no_data));
			}
			activity.adapter.setData(activity.scenes);
			activity.adapter.notifyDataSetChanged();	
		}
	}
	
	public void onScenesFailed(ScenesResponse response, Throwable t) {
		activity.loading = false;
		activity.showLoading(false);
		activity.refreshView.onRefreshComplete();
		// The retry view appears only for a failed refresh with an empty list.
		if (refresh && activity.scenes.size() == 0 && activity.refreshView != null) {
			HotSceneRetryListener retryListener = new HotSceneRetryListener(this);
			activity.createNetworkErrorNotifyView(
					(ListView) activity.refreshView.getRefreshableView(),
					retryListener);
		}
	}

	@Override
	public void onFailed(Object data, Throwable t) {
		onScenesFailed((ScenesResponse) data, t);
	}

	@Override
	public void onSuccess(Object data) {
		onScenesLoaded((ScenesResponse) data);
	}
}
