/*
 * Receives the scene detail request made when the scene info dialog loads. Every reply hides the
 * loading dialog. A successful reply is stored on the dialog and rendered by onSceneLoaded, an
 * unsuccessful one does nothing more, and a failure shows a network error toast.
 */
package com.branelia.widget;

import com.branelia.glorymobi.R;
import com.branelia.network.response.SceneInfoResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class SceneInfoCallback extends HttpCallback<SceneInfoResponse> {

    public void onSceneInfoLoaded(SceneInfoResponse response) {
        dialog.setLoading(false);
        if (response.isSuccess()) {
            dialog.response = response;
            dialog.onSceneLoaded();
        }
    }

    public void onSceneInfoFailed(SceneInfoResponse response, Throwable throwable) {
        dialog.setLoading(false);
        ToastUtils.showToast(dialog.getContext(), R.string.network_error);
    }

    public void onFailed(SceneInfoResponse data, Throwable throwable) {
        onSceneInfoFailed(data, throwable);
    }

    public void onSuccess(SceneInfoResponse data) {
        onSceneInfoLoaded(data);
    }

    final SceneInfoDialog dialog;

    SceneInfoCallback(SceneInfoDialog sceneInfoDialog) {
        super();
        dialog = sceneInfoDialog;
    }
}
