/*
 * Closes the scene search screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭页面
 */
class SearchSceneFinishClickListener implements View.OnClickListener {

    final SearchSceneActivity activity;

    SearchSceneFinishClickListener(SearchSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
