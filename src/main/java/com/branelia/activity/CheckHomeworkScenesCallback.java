/*
 * Handles the reply to a homework scene request. Success merges the returned scenes into the
 * activity's list and adapter; a failed refresh with an empty list offers a retry view.
 */
package com.branelia.activity;


import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

class CheckHomeworkScenesCallback extends HttpCallback<ScenesResponse> {

	final boolean refresh;
	final CheckHomeworkActivity activity;

	CheckHomeworkScenesCallback(CheckHomeworkActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	public void handleSuccess(ScenesResponse resp) {
		activity.showLoading(false);

		activity.listView.onRefreshComplete();
		if (resp.isSuccess()) {
			// Unlike the announcement loader, page advances on every successful reply, even when
			// the batch is empty or null.
			activity.page++;
			// Only a load-more that returns an empty list shows the no-more toast; a null list or
			// a refresh stays silent.
			if (!refresh && resp.scenes != null && resp.scenes.size() == 0)
				activity.showToast("没有更多作业");
			if (activity.listView != null)
				activity.constructEmptyView(activity.listView.getRefreshableView(), "暂无数据");

			if (refresh) {
				activity.scenes.clear();
			}
			if (resp.scenes != null) {
				activity.scenes.addAll(resp.scenes);
			}
			// The adapter is handed the activity's own list again each time and then told to
			// redraw.
			activity.adapter.setScenes(activity.scenes);
			activity.adapter.notifyDataSetChanged();
		}
	}

	public void handleFailure(ScenesResponse resp, Throwable error) {
		activity.showLoading(false);

		activity.listView.onRefreshComplete();
		if (refresh && activity.scenes.size() == 0 && activity.listView != null) {
			CheckHomeworkRetryListener listener = new CheckHomeworkRetryListener(this);
			activity.createNetworkErrorNotifyView(activity.listView.getRefreshableView(), listener);
		}
	}

	@Override
	public void onFailed(ScenesResponse data, Throwable e) {
		handleFailure(data, e);
	}

	@Override
	public void onSuccess(ScenesResponse data) {
		handleSuccess(data);
	}
}
