/*
 * Click handler that has the MenuFragment's parent activity start FeedbackActivity with a
 * horizontal transition; the fragment is set once at construction and kept final.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.FeedbackActivity;
import com.branelia.util.TransitionType;

class FeedbackClickListener implements View.OnClickListener {
    final MenuFragment fragment;

    FeedbackClickListener(MenuFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //启动该Activity
        fragment.getParentActivity().startActivity(FeedbackActivity.class, TransitionType.HORIZONTAL);
    }

}
