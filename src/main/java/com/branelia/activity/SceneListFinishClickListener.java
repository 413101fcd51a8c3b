/*
 * Closes the scene list home screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 场景列表首页完成按钮
 */
class SceneListFinishClickListener implements View.OnClickListener {

    final SceneListActivity activity;

    SceneListFinishClickListener(SceneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
