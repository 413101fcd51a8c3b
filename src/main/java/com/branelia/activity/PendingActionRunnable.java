/*
 * Starts recording in the play activity's recognize fragment when run; if that fragment is null,
 * it does nothing.
 */
package com.branelia.activity;

/**
 * Pending action runnable.
 *
 */
class PendingActionRunnable implements Runnable {

    final LessonPlayActivity activity;

    PendingActionRunnable(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recognizeFragment != null) {
            activity.recognizeFragment.startRecord();
        }
    }
}
