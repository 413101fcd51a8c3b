/*
 * Handles the reply to adding a scene from the scene info dialog. Every reply first hides the
 * loading dialog. A successful reply marks the scene as added with category 3, switches the info
 * button to its open image and posts an add notification carrying the scene on the event bus. A
 * failure shows a network error toast.
 */
package com.branelia.widget;

import com.branelia.event.EventType;
import com.branelia.event.SceneEventBus;
import com.branelia.glorymobi.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class SceneAddCallback
    extends HttpCallback<GyBaseResponse>
{

    public void onAddSuccess(GyBaseResponse response)
    {
        dialog.setLoading(false);
        if(response.isSuccess())
        {
            dialog.scene.sceneAdded = 1;
            dialog.scene.sceneCategory = 3;
            // After a load, scene is the fetched copy, so the model the dialog was opened with is
            // updated separately.
            if(dialog.originalScene != null)
            {
                dialog.originalScene.sceneAdded = 1;
                dialog.originalScene.sceneCategory = 3;
            }
            dialog.infoButton.setImageResource(R.drawable.dialog_scene_info_open);
            SceneEventBus.getInstance().post(EventType.NOTIFY_ADD, dialog.scene);
        }
    }

    public void onAddFailed(GyBaseResponse response, Throwable throwable)
    {
        dialog.setLoading(false);
        ToastUtils.showToast(dialog.infoButton.getContext(), R.string.network_error);
    }

    public void onFailed(GyBaseResponse data, Throwable throwable)
    {
        onAddFailed(data, throwable);
    }

    public void onSuccess(GyBaseResponse data)
    {
        onAddSuccess(data);
    }

    final SceneInfoDialog dialog;

    SceneAddCallback(SceneInfoDialog dialog)
    {
        super();
        this.dialog = dialog;
    }
}
