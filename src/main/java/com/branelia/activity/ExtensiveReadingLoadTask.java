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
        if (activity.player != null) {
            // prepare runs on the background thread. A null player skips it, and the task still
            // returns 1.
            activity.player.prepare();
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
