/*
 * Receives the reply to assigning a scene as homework to a class, a request sent by
 * SceneItemHolder.setHomework. The loading indicator is hidden on every outcome. On success the
 * scene's addTime is stamped with the current time, or cleared when isAssign is false, and the
 * list adapter redraws the row.
 */
package com.branelia.adapter;

import com.branelia.network.model.SceneModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.http.HttpCallback;

class AssignHomeworkCallback extends HttpCallback<GyBaseResponse> {

	final SceneItemHolder holder;
	final SceneModel scene;
	final boolean isAssign;

	AssignHomeworkCallback(SceneItemHolder holder, SceneModel scene, boolean isAssign) {
		super();
		this.holder = holder;
		this.scene = scene;
		this.isAssign = isAssign;

	}
	public void handleSuccess(GyBaseResponse response) {

		holder.adapter.activity.showLoading(false);
		
		if (response.isSuccess()) {

			// An empty addTime is what HomeworkClickListener reads as not assigned, so after this
			// the next tap adds rather than removes.
			scene.addTime = isAssign ? DateUtils.getCurrentTime() : "";
			holder.adapter.notifyDataSetChanged();
		}
	}

	public void handleError(GyBaseResponse response, Throwable ex) {

		holder.adapter.activity.showLoading(false);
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
