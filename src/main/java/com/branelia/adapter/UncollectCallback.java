/*
 * Handles the reply to removing a scene from collections. Loading is hidden in both outcomes. On
 * success an editable list drops the scene whose id matches. A list that is not editable keeps the
 * scene and only flips the collected flag and icon of the holder's current scene.
 */
package com.branelia.adapter;

import com.branelia.glorymobi.R;
import com.branelia.network.model.SceneModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class UncollectCallback extends HttpCallback<GyBaseResponse> {
	final SceneItemHolder holder;
	final long sceneId;
	
	UncollectCallback(SceneItemHolder holder, long sceneId) {
		super();
		this.holder = holder;
		this.sceneId = sceneId;
	}
	
	public void handleSuccess(GyBaseResponse response) {
		holder.adapter.activity.showLoading(false);
		
		if (response.isSuccess()) {
			if(holder.adapter.editable) {
				for(SceneModel s : holder.adapter.scenes) {
					if(s.sceneId == sceneId) {
						holder.adapter.scenes.remove(s);
						holder.adapter.notifyDataSetChanged();
						// Stopping right after the removal keeps the for-each from going on over a
						// list it has just changed, which could throw
						// ConcurrentModificationException.
						break;
					}
				}
			} else {
				holder.scene.setIsCollect(false);
				holder.collectButton.setImageResource(R.drawable.uncollect);
			}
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
