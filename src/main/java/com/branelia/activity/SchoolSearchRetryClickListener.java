package com.branelia.activity;

import android.view.View;

/**
 * 功能描述: 刷新事件
 */
class SchoolSearchRetryClickListener implements View.OnClickListener {

    final SchoolSearchCallback callback;

    SchoolSearchRetryClickListener(SchoolSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Retry fetches the school list from the network again, unlike the refresh button.
        callback.activity.loadSchools();
    }
}
