/*
 * Recomputes each listed scene's downloaded flag from SceneCacheManager off the main thread, then
 * has the ClassroomFragment's adapter redraw on the main thread. doInBackground and onPostExecute
 * only delegate to the two helpers.
 */
package com.branelia.fragment;

import android.os.AsyncTask;

import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.SceneModel;

import java.util.ArrayList;

class RefreshDownloadStatesTask extends AsyncTask<Void, Void, Void> {

	final ClassroomFragment fragment;

	RefreshDownloadStatesTask(ClassroomFragment fragment) {
		this.fragment = fragment;
	}
	
	protected Void loadDownloadStates(Void... params) {
		// The loop walks a copy rather than fragment.scenes itself. The copy shares the same
		// SceneModel objects, so flags set here appear in the fragment's list.
		ArrayList<SceneModel> tempClassroomList = new ArrayList<SceneModel>();
		tempClassroomList.addAll(fragment.scenes);
		for(SceneModel sm : tempClassroomList){
			sm.downloaded = SceneCacheManager.getInstance().isDownloadScene(sm.sceneId, sm.sceneCategory);
		}
		return null;
	}
	
	protected void refreshAdapter(Void result){
		super.onPostExecute(result);
		fragment.adapter.notifyDataSetChanged();
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadDownloadStates(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		refreshAdapter(result);
	}
	
}
