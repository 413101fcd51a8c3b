/*
 * Click listener that calls openRank on the AnalyseHomeActivity it was built with, and holds no
 * other state.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 排行榜点击按钮监听
 *
 */
class AnalyseClickListener implements View.OnClickListener {

    final AnalyseHomeActivity activity;

    AnalyseClickListener(AnalyseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRank();
    }
}
