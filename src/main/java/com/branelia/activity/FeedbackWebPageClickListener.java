/*
 * Opens the feedback web page in WebPageActivity when clicked, passing null as the second argument
 * and a fixed feedback address.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 用户反馈点击跳转网页
 * 
 */
class FeedbackWebPageClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackWebPageClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        WebPageActivity.start(activity, null, "http://feedback.example/v/71");
    }
}
