/*
 * Closes the scene comments screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 评论完成
 */
class SceneCommentsFinishClickListener implements View.OnClickListener {

    final SceneCommentsActivity activity;

    SceneCommentsFinishClickListener(SceneCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
