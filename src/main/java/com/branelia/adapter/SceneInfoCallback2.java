/*
 * HTTP callback that, once a scene's info arrives, hides the loading indicator and opens
 * LessonHomeActivity for the lesson matching the study record; a failure only hides the indicator.
 */
package com.branelia.adapter;

import com.branelia.activity.LessonHomeActivity;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneInfoCallback2 extends HttpCallback<SceneInfoResponse> {

    final StudyRecordAdapter2 adapter;
    final StudyRecordModel record;

    SceneInfoCallback2(StudyRecordAdapter2 adapter, StudyRecordModel record) {
        this.adapter = adapter;
        this.record = record;
    }

    public void onSceneLoaded(SceneInfoResponse res) {
        adapter.activity.showLoading(false);
        if (res.isSuccess()) {
            // The loop does not stop at a match, so a list holding the id twice starts the
            // activity twice; with no match nothing opens.
            for (LessonModel info : res.lessonList) {
                if (info.lessonId == record.lessonId) {
                    LessonHomeActivity.start(adapter.activity, res, res.sceneInfo, info);
                }
            }
        }
    }

    public void onSceneFailed(SceneInfoResponse res, Throwable error) {
        adapter.activity.showLoading(false);
    }

    @Override
    public void onFailed(SceneInfoResponse res, Throwable error) {
        onSceneFailed(res, error);
    }

    @Override
    public void onSuccess(SceneInfoResponse res) {
        onSceneLoaded(res);
    }
}
