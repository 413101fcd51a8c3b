/*
 * Handles the scene-info response for a study record: it hides the loading indicator and, on
 * success, opens LessonHomeActivity with the response, the scene and the lesson whose id equals
 * the record's lessonId.
 */
package com.branelia.adapter;

import com.branelia.activity.LessonHomeActivity;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneInfoCallback extends HttpCallback<SceneInfoResponse> {
	final StudyRecordAdapter adapter;
	final StudyRecordModel record;

	SceneInfoCallback(StudyRecordAdapter adapter, StudyRecordModel record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onSuccess(SceneInfoResponse data) {
		adapter.activity.showLoading(false);
		if (data.isSuccess()) {
			// If no lesson matches, no screen opens and the user sees only the loading indicator
			// go away.
			for (LessonModel l : data.lessonList) {
				if (l.lessonId == record.lessonId) {
					LessonHomeActivity.start(adapter.activity, data, data.sceneInfo, l);
				}
			}
		}
	}

	@Override
	public void onFailed(SceneInfoResponse data, Throwable e) {
		adapter.activity.showLoading(false);
	}

}
