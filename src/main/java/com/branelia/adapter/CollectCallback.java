/*
 * Handles the reply to saving a scene as collected, a request sent by
 * SceneItemHolder.collectScene. Loading is hidden either way. Only a successful response marks the
 * holder's scene collected, and it changes the button image directly without redrawing the list.
 */
package com.branelia.adapter;

import com.branelia.glorymobi.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CollectCallback extends HttpCallback<GyBaseResponse> {
	final SceneItemHolder holder;
	
	CollectCallback(SceneItemHolder holder) {
		super();
		this.holder = holder;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		holder.adapter.activity.showLoading(false);
		if (response.isSuccess()) {
			holder.scene.setIsCollect(true);
			holder.collectButton.setImageResource(R.drawable.collected);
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
