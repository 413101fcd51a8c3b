/*
 * Retry-click handler made by HotSceneListCallback after a failed refresh; it reloads the scene
 * list with refresh true.
 */
package com.branelia.activity;

import android.view.View;

class HotSceneRetryListener implements View.OnClickListener {
	
	final HotSceneListCallback callback;

	HotSceneRetryListener(HotSceneListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		callback.activity.loadScenes(true);
	}
}
