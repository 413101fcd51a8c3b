/*
 * Opens the hot scene list screen from the scene search screen, with a horizontal transition, when
 * its view is clicked.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.util.TransitionType;

/**
 * 热门场景列表
 */
class SearchSceneHotListClickListener implements View.OnClickListener {

    final SearchSceneActivity activity;

    SearchSceneHotListClickListener(SearchSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(HotSceneListActivity.class, TransitionType.HORIZONTAL);
    }
}
