/*
 * Passes a click on its view to SceneCommentsActivity.sendComment; the listener holds no state
 * besides the activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 发送评论
 */
class SceneCommentsInputClickListener implements View.OnClickListener {

    final SceneCommentsActivity activity;

    SceneCommentsInputClickListener(SceneCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendComment();
    }
}
