/*
 * Starts a new StopPlaybackTask each run, since an AsyncTask instance can execute only once.
 */
package com.branelia.activity;

class StopPlaybackRunnable implements Runnable {

    final LessonPlayActivity activity;

    StopPlaybackRunnable(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new StopPlaybackTask(activity).execute();
    }
}
