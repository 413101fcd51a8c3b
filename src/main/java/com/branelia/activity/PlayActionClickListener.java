/*
 * Calls startLoading on LessonPlayActivity when the bound view is clicked, and holds no state
 * beyond that activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * Start play click listener.
 *
 */
class PlayActionClickListener implements View.OnClickListener {

    final LessonPlayActivity activity;

    PlayActionClickListener(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLoading();
    }
}
