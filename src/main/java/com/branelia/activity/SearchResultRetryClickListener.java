/*
 * Retry action for the search result error view: reloads the results from the start through the
 * activity held by the failed callback.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 搜索结果重试
 */
class SearchResultRetryClickListener implements View.OnClickListener {

    final SearchResultCallback callback;

    SearchResultRetryClickListener(SearchResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.loadResults(true);
    }
}
