/*
 * Closes the collected scenes screen: a click on the attached view calls finish on the activity
 * given to the constructor.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭点击事件监听
 * 
 */
class CollectedSceneCloseClickListener implements View.OnClickListener {

    final CollectedSceneActivity activity;

    CollectedSceneCloseClickListener(CollectedSceneActivity activity) {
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
