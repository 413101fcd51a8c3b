/*
 * Handles the list of classes fetched for a scene when no class is selected in the session. After
 * the loading indicator is hidden, a missing or empty list shows a toast and stops. Otherwise a
 * SettleHomeworkDialog is built with the classes, stored on the list adapter and shown, with a
 * ClassSelectListener that updates the row once the user settles. A failed request hides loading
 * and shows an error toast.
 */
package com.branelia.adapter;

import com.branelia.network.model.SceneModel;
import com.branelia.network.response.PopItemResponse;
import com.branelia.widget.SettleHomeworkDialog;
import com.cyrerex.lib.http.HttpCallback;

class ClassListCallback extends HttpCallback<PopItemResponse> {
	final SceneItemHolder holder;
	final SceneModel scene;

	ClassListCallback(SceneItemHolder holder, SceneModel scene) {
		super();
		this.holder = holder;
		this.scene = scene;
	}

	public void handleSuccess(PopItemResponse response) {

		holder.adapter.activity.showLoading(false);
		
		if (response.isSuccess()) {
			
			if (response.items == null || response.items.size() == 0) {
				holder.adapter.activity.showToast("您还没有班级，请先建立班级后再布置作业");
				return;
			}

			holder.adapter.classDialog = new SettleHomeworkDialog(holder.adapter.activity, scene,
					response.items);
			holder.adapter.classDialog.setListener(new ClassSelectListener(this));
			holder.adapter.classDialog.show();
		}
	}

	public void handleError(PopItemResponse response, Throwable ex) {

		holder.adapter.activity.showLoading(false);
		holder.adapter.activity.showToast("获取班级列表失败，请稍后重试");
	}

	@Override
	public void onFailed(PopItemResponse response, Throwable ex) {
		handleError(response, ex);
	}

	@Override
	public void onSuccess(PopItemResponse response) {
		handleSuccess((PopItemResponse) response);
	}
}
