/*
 * Handles the note-save reply; either outcome hides the activity's loading indicator first. A
 * successful response stores the sent note on the scene and closes the dialog. A response that is
 * not successful leaves the dialog open without a message, while a failed request shows the
 * network-error toast.
 */
package com.branelia.widget;

import com.branelia.glorymobi.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.ToastUtils;

class NoteUpdateCallback extends HttpCallback<GyBaseResponse> {

    final NoteEditDialog dialog;
    /**
     * The text that was sent; it is kept so the scene is updated only after the server accepts it.
     */
    final String note;

    NoteUpdateCallback(NoteEditDialog dialog, String note) {
        this.dialog = dialog;
        this.note = note;
    }

    public void onUpdateSuccess(GyBaseResponse response) {

        dialog.activity.showLoading(false);
        if (response.isSuccess()) {
            dialog.scene.note = note;
            dialog.dismiss();
        }
    }

    public void onUpdateFailed(GyBaseResponse errResp, Throwable e) {
        dialog.activity.showLoading(false);
        ToastUtils.showToast(dialog.activity, R.string.network_error);
    }

    @Override
    public void onFailed(GyBaseResponse errResp, Throwable e) {
        onUpdateFailed(errResp, e);
    }

    @Override
    public void onSuccess(GyBaseResponse data) {
        onUpdateSuccess(data);
    }
}
