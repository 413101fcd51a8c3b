/*
 * Finishes a comment post on the scene comments screen. onSuccess reaches the success handler,
 * which stops the loading indicator. When the server reports success, it also clears the input,
 * closes both the face keyboard and the soft keyboard, and then appends the posted text to the
 * list. A failed request only stops the loading indicator.
 */
package com.branelia.activity;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.KeyboardUtils;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 发送评论回调
 */
class PostCommentCallback extends HttpCallback<GyBaseResponse> {

    final SceneCommentsActivity activity;
    /**
     * The posted text is kept here because the input box is cleared before addComment
     * receives it.
     */
    final String content;

    PostCommentCallback(SceneCommentsActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public void onPostSucceeded(GyBaseResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            activity.inputEdit.setText("");
            activity.toggleFaceKeyboard(false);
            KeyboardUtils.hideSoftInput(activity);
            activity.addComment(content);
        }
    }

    public void onPostFailed(GyBaseResponse response, Throwable t) {
        // The input keeps its text on failure, because inputEdit is only cleared on the success
        // path.
        activity.showLoading(false);
    }

    @Override
    public void onFailed(GyBaseResponse result, Throwable t) {
        onPostFailed(result, t);
    }

    @Override
    public void onSuccess(GyBaseResponse result) {
        onPostSucceeded(result);
    }
}
