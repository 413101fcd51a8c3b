/*
 * Closes the analysis home screen: a click on the view this listener is attached to calls finish
 * on the activity given to the constructor.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭点击事件监听
 * 
 */
class AnalyseHomeCloseClickListener implements View.OnClickListener {

    final AnalyseHomeActivity activity;

    AnalyseHomeCloseClickListener(AnalyseHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
