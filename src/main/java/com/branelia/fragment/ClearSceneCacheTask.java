/*
 * Clears one scene's cache off the main thread. onPreExecute shows loading, and the background
 * step deletes the cache by scene id and category. onPostExecute then marks the scene not
 * downloaded, redraws the list and hides loading.
 */
package com.branelia.fragment;

import android.os.AsyncTask;

import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.SceneModel;
import com.cyrerex.lib.utils.GyLog;

class ClearSceneCacheTask extends AsyncTask<SceneModel, Void, Void> {

	private SceneModel scene;
	final ClassroomFragment fragment;

	ClearSceneCacheTask(ClassroomFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showLoading(true);
	}

	@Override
	protected Void doInBackground(SceneModel... params) {
		// Only the first argument is used. It is kept in a field because onPostExecute reads it to
		// reset its downloaded flag.
		scene = params[0];
		GyLog.d("ClearSceneCacheTask doInBackground："+scene.sceneId);
		SceneCacheManager.getInstance().removeSceneCache(scene.sceneId, scene.sceneCategory);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		GyLog.d("ClearSceneCacheTask onPostExecute："+"");
		super.onPostExecute(result);
		scene.downloaded = false;
		fragment.adapter.notifyDataSetChanged();
		fragment.showLoading(false);
	}

}
