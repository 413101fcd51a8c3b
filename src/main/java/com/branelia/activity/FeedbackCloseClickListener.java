/*
 * Closes the feedback screen: a click on the attached view calls finish on the activity given to
 * the constructor.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭监听
 * 
 */
class FeedbackCloseClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackCloseClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

   /**
    * 关闭
    *
    * @param v
    */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
