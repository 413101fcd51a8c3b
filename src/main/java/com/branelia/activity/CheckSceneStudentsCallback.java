/*
 * Handles the reply to a request for students' finish info on a scene. Success merges the returned
 * students into the activity's list and adapter; a failed refresh with an empty list offers a
 * retry view.
 */
package com.branelia.activity;


import com.branelia.network.response.SceneFinishInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class CheckSceneStudentsCallback extends HttpCallback<SceneFinishInfoResponse> {

	final boolean refresh;
	final CheckSceneActivity activity;

	CheckSceneStudentsCallback(CheckSceneActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	public void handleSuccess(SceneFinishInfoResponse resp) {
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		// A reply that arrives but is not marked successful changes nothing beyond hiding loading
		// and ending the refresh.
		if (resp.isSuccess()) {
			// page advances on every successful reply, even when studentList is empty or null.
			activity.page++;
			// Only a load-more returning an empty list shows the no-more-students toast; a refresh
			// never does.
			if (!refresh && resp.studentList != null && resp.studentList.size() == 0)
				activity.showToast("没有更多学生了");
			if (activity.listView != null)
				activity.constructEmptyView(activity.listView.getRefreshableView(), "您的班级还没有学生");

			// On refresh the old rows go first, so the new students replace them instead of being
			// appended.
			if (refresh) {
				activity.finishInfos.clear();
			}
			if (resp.studentList != null) {
				activity.finishInfos.addAll(resp.studentList);
			}
			activity.adapter.setFinishInfos(activity.finishInfos);
			activity.adapter.notifyDataSetChanged();
		}
	}

	public void handleFailure(SceneFinishInfoResponse resp, Throwable error) {
		activity.showLoading(false);
		activity.listView.onRefreshComplete();
		if (refresh && activity.finishInfos.size() == 0 && activity.listView != null) {
			CheckSceneRetryListener listener = new CheckSceneRetryListener(this);
			activity.createNetworkErrorNotifyView(activity.listView.getRefreshableView(), listener);
		}
	}

	@Override
	public void onFailed(SceneFinishInfoResponse data, Throwable e) {
		handleFailure(data, e);
	}

	@Override
	public void onSuccess(SceneFinishInfoResponse data) {
		handleSuccess((SceneFinishInfoResponse) data);
	}
}
