/*
 * HTTP callback that fills the fixed set of scene cards on LessonFinishActivity. On success it
 * replaces the activity's scenes list with the response, shows the scenes block and binds one new
 * LessonFinishSceneViewHolder per card.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.network.model.SceneModel;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

class LessonFinishScenesCallback extends HttpCallback<ScenesResponse> {
	
	final LessonFinishActivity activity;

	LessonFinishScenesCallback(LessonFinishActivity activity) {
		this.activity = activity;
	}
	
	public void onScenesLoaded(ScenesResponse response) {
		activity.showLoading(false);
		if (response.isSuccess()) {
			activity.scenes.clear();
			activity.scenes.addAll(response.scenes);
			activity.scenesLayout.setVisibility(View.VISIBLE);
			// The loop runs over the prebuilt card views, not the scenes: with 3 cards and 2
			// scenes, cards 0 and 1 are bound and card 2 is hidden; scenes beyond the card count
			// are not shown.
			for (int i = 0; i < activity.sceneViews.size(); i++) {
				View view = activity.sceneViews.get(i);
				if (activity.scenes.size() > i) {
					LessonFinishSceneViewHolder holder = new LessonFinishSceneViewHolder(activity);
					SceneModel scene = activity.scenes.get(i);
					holder.bindView(view);
					holder.bindScene(scene);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public void onScenesFailed(ScenesResponse response, Throwable t) {
		activity.showLoading(false);
	}

	@Override
	public void onFailed(ScenesResponse data, Throwable t) {
		onScenesFailed(data, t);
	}

	@Override
	public void onSuccess(ScenesResponse data) {
		onScenesLoaded(data);
	}
}
