/*
 * Opens the lesson home for a study record once its scene info arrives. On a successful response,
 * each lesson whose id equals the record's lessonId is passed to LessonHomeActivity.start,
 * together with the response and its scene. Loading is hidden on success and on failure.
 */
package com.branelia.fragment;

import com.branelia.activity.LessonHomeActivity;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneInfoCallback extends HttpCallback<SceneInfoResponse> {
  final StudyRecordFragment fragment;
  final StudyRecordModel model;

  SceneInfoCallback(StudyRecordFragment fragment, StudyRecordModel model) {
    this.fragment = fragment;
    this.model = model;
  }

  public void handleSuccess(SceneInfoResponse response) {
    try {
      if (response.isSuccess()) {
        for (LessonModel lessonModel : response.lessonList) {
          if (lessonModel.lessonId == model.lessonId) {
            LessonHomeActivity.start(fragment.getParentActivity(), response, response.sceneInfo, lessonModel);
          }
        }
      }
    } finally {
      fragment.showLoading(false);
    }
  }

  public void handleFailure(SceneInfoResponse response, Throwable error) {
    fragment.showLoading(false);
  }

  @Override
  public void onFailed(SceneInfoResponse response, Throwable error) {
    handleFailure(response, error);
  }

  @Override
  public void onSuccess(SceneInfoResponse response) {
    handleSuccess(response);
  }
}
