package com.branelia.activity;

import android.os.AsyncTask;

/**
 * 视频加载
 * 
 */
class ExtensiveReadingLoadTask extends AsyncTask<Void, Void, Integer> {

    final ExtensiveReadingActivity activity;

    ExtensiveReadingLoadTask(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... empty) {
        return loadData();
    }

    @Override
    protected void onPostExecute(Integer result) {
        onLoadDone(result);
    }

    Integer loadData() {
        if (activity.videoView != null) {
            // The force stop runs on the background thread. A null video view skips it, and the
            // task still returns 1.
            activity.videoView.forceStopVideo2();
        }
        return 1;
    }

    void onLoadDone(Integer result) {
        // Runs on the main thread: it ends loading, then finishes the activity.
        activity.showLoading(false);
        activity.finish();
        cancel(true);
    }
}
