package com.branelia.activity;

import com.branelia.network.api.SceneDataApi;
import com.branelia.network.response.LessonCaptionResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Lesson caption load callback.
 *
 */
class CaptionLoadCallback extends HttpCallback<LessonCaptionResponse> {

    final LessonHomeActivity activity;

    CaptionLoadCallback(LessonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LessonCaptionResponse data) {
        onCaptionResponse(data);
    }

    @Override
    public void onFailed(LessonCaptionResponse data, Throwable throwable) {
        onCaptionError(data, throwable);
    }

    /**
     * Captions are filled into the lesson's captionsLines before showMedalRuler runs, so the
     * activity sees the filled list before the UI refresh.
     */
    public void onCaptionResponse(LessonCaptionResponse res) {
        activity.showLoading(false);
        SceneDataApi.fillCaptions(activity.lesson.captionsLines, res);
        activity.showMedalRuler();
        activity.refreshStepState();
    }

    /**
     * Failure only clears loading and redraws. Captions stay as they were and showMedalRuler is
     * not called.
     */
    public void onCaptionError(LessonCaptionResponse res, Throwable throwable) {
        activity.showLoading(false);
        activity.refreshStepState();
    }
}
