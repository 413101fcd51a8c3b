/*
 * Handles the reply to a server-side scene removal. Every reply hides the loading state, and the
 * scene leaves the ClassroomFragment's local list only when the response reports success.
 */
package com.branelia.fragment;

import com.branelia.network.model.SceneModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class SceneRemoveCallback extends HttpCallback<GyBaseResponse> {
    final ClassroomFragment fragment;
    final SceneModel scene;

    SceneRemoveCallback(ClassroomFragment fragment, SceneModel scene) {
        this.fragment = fragment;
        this.scene = scene;
    }

    public void handleSuccess(GyBaseResponse response) {
        this.fragment.showLoading(false);
        if(response.isSuccess()) {
            this.fragment.removeSceneLocal(this.scene);
        }

    }

    public void handleFailure(GyBaseResponse response, Throwable e) {
        // On failure nothing is removed locally, so the scene stays listed.
        this.fragment.showLoading(false);
    }

    @Override
    public void onFailed(GyBaseResponse response, Throwable e) {
        handleFailure(response, e);
    }

    @Override
    public void onSuccess(GyBaseResponse response) {
        handleSuccess(response);
    }
}
