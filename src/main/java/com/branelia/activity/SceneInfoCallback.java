/*
 * Applies a scene detail reply to SceneInfoActivity. On success it stores the reply, fills in a
 * missing title and marks a visitor's lessons from locally cached scores. It then tags the scene
 * with the activity's category, caches it and refreshes the lesson adapter. On failure it shows a
 * network error view with a retry action over the list.
 */
package com.branelia.activity;

import android.text.TextUtils;
import android.view.View;

import com.branelia.UserSession;
import com.branelia.manager.SceneCacheManager;
import com.branelia.manager.VisitorCacheManger;
import com.branelia.network.model.LessonModel;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 场景详情回调
 */
class SceneInfoCallback extends HttpCallback<SceneInfoResponse> {

    final SceneInfoActivity activity;

    SceneInfoCallback(SceneInfoActivity activity) {
        this.activity = activity;
    }

    public void onSceneInfoLoaded(SceneInfoResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            activity.sceneInfo = response;
            // The reply's title is used only when the activity has no scene name yet.
            if (TextUtils.isEmpty(activity.sceneName)) {
                activity.sceneName = activity.sceneInfo.sceneInfo.sceneTitle;
                activity.titleBar.setTitle(activity.sceneName);
            }
            // 设置用户课程是否完成
            if (!UserSession.getInstance().hasLoggedIn() && response.lessonList != null) {
                // For a visitor who is not logged in, each lesson's score is read from the local
                // visitor cache, and any score above zero marks the lesson finished. For example,
                // a cached score of 85 sets finishStatus to 1, while 0 leaves the status from the
                // reply.
                for (int i = 0; i < response.lessonList.size(); i++) {
                    LessonModel lessonModel = response.lessonList.get(i);
                    lessonModel.score = VisitorCacheManger.getInstance().getLessonScore(response.sceneInfo.sceneId, lessonModel.lessonId);
                    if (lessonModel.score > 0) {
                        lessonModel.finishStatus = 1;
                    }
                }
            }

            // The category is set before caching, so the cached copy carries it too.
            response.sceneInfo.sceneCategory = activity.sceneType;
            SceneCacheManager.getInstance().cacheSceneInfo(response);
            activity.lessonAdapter.setSceneInfo(response);
            activity.lessonAdapter.notifyDataSetChanged();
        }
    }

    public void onSceneInfoFailed(SceneInfoResponse response, Throwable t) {
        activity.showLoading(false);
        if (activity.listView != null) {
            View.OnClickListener listener = new SceneInfoRetryClickListener(this);
            activity.createNetworkErrorNotifyView(activity.listView, listener);
        }
    }

    @Override
    public void onFailed(SceneInfoResponse result, Throwable t) {
        onSceneInfoFailed(result, t);
    }

    @Override
    public void onSuccess(SceneInfoResponse result) {
        onSceneInfoLoaded(result);
    }

    /**
     * Suppresses the message toast whenever hasCacheData() returns true.
     */
    @Override
    public boolean showMsgToast() {
        return !hasCacheData();
    }
}
