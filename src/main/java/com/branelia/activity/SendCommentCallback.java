/*
 * Handles the server's reply after a comment is posted. On success it clears the input, closes the
 * face panel and soft keyboard, adds the comment locally and raises the shared record's comment
 * count; otherwise it only hides the loading indicator.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.KeyboardUtils;
import com.cyrerex.lib.http.HttpCallback;

class SendCommentCallback extends HttpCallback<GyBaseResponse> {
    SendCommentCallback(StudyRecordCommentActivity activity, String comment) {
        this.activity = activity;
        this.comment = comment;
    }

    public void handleSendComment(GyBaseResponse response) {
        this.activity.showLoading(false);
        if (response.isSuccess()) {
            this.activity.inputView.setText("");
            this.activity.toggleFaceKeyboard(false);
            KeyboardUtils.hideKeyboard(this.activity);
            // The text comes from the constructor, so the list shows exactly what was sent without
            // reloading from the server.
            this.activity.addComment(this.comment);
            // currentRecord is static on the activity, and its count rises by one locally instead
            // of being fetched again.
            StudyRecordCommentActivity.currentRecord.commentNum = StudyRecordCommentActivity.currentRecord.commentNum + 1;
        }
    }

    public void handleSendCommentFailure(GyBaseResponse response, Throwable throwable) {
        this.activity.showLoading(false);
    }

    public void onFailed(GyBaseResponse response, Throwable throwable) {
        handleSendCommentFailure(response, throwable);
    }

    public void onSuccess(GyBaseResponse response) {
        handleSendComment(response);
    }

    final StudyRecordCommentActivity activity;
    final String comment;
}
