/*
 * Handles the reply to removing a homework scene and holds the list adapter itself instead of a
 * row holder. Loading is hidden in both outcomes. On success the scene's isHomeworkDelete is set
 * to 1, the list redraws and a confirmation toast appears.
 */
package com.branelia.adapter;

import com.branelia.network.model.SceneModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class RemoveHomeworkCallback extends HttpCallback<GyBaseResponse> {

	final SceneAdapter adapter;
	final SceneModel scene;

	RemoveHomeworkCallback(SceneAdapter adapter, SceneModel scene) {
		super();
		this.adapter = adapter;
		this.scene = scene;
	}

	public void handleSuccess(GyBaseResponse response) {

		adapter.activity.showLoading(false);
		
		if (response.isSuccess()) {

			scene.isHomeworkDelete = 1;
			adapter.notifyDataSetChanged();
			adapter.activity.showToast("移出成功");
		}
	}

	public void handleError(GyBaseResponse response, Throwable ex) {

		adapter.activity.showLoading(false);
	}

	@Override
	public void onFailed(GyBaseResponse response, Throwable ex) {
		handleError(response, ex);
	}

	@Override
	public void onSuccess(GyBaseResponse response) {
		handleSuccess(response);
	}
}
