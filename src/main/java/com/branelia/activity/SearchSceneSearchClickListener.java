/*
 * Passes a click on its view to SearchSceneActivity.submitSearch.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 搜索点击事件
 */
class SearchSceneSearchClickListener implements View.OnClickListener {

    final SearchSceneActivity activity;

    SearchSceneSearchClickListener(SearchSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSearch();
    }
}
