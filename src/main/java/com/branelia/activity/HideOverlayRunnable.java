/*
 * Hides the play activity's loading view and then resumes playback in its play fragment, in that
 * order.
 */
package com.branelia.activity;

import android.view.View;

class HideOverlayRunnable implements Runnable {

    final LessonPlayActivity activity;

    HideOverlayRunnable(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(View.GONE);
        activity.playFragment.resumePlay();
    }
}
