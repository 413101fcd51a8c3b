/*
 * Clears the image, video, grammar and study-record voice caches off the UI thread. onPreExecute
 * shows the settings screen's loading indicator, doInBackground runs the clears, and onPostExecute
 * hides the indicator and shows a toast for the result.
 */
package com.branelia.activity;

import android.os.AsyncTask;

import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.StudyRecordVoiceManager;
import com.branelia.manager.VideoCacheManager;
import com.cyrerex.lib.utils.ImageProxy;

class SettingsClearCacheTask extends AsyncTask<Void, Void, Void> {
    SettingsClearCacheTask(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    protected Void clearCaches(Void... params) {
        // Each cache is cleared in its own try block, so one throwing does not skip the rest; any
        // failure sets failed.
        try {
            ImageProxy.clearDiscCache();
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        try {
            VideoCacheManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        try {
            GrammarCacheManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        try {
            StudyRecordVoiceManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        return null;
    }

    protected Void doInBackground(Void... params) {
        return clearCaches(params);
    }

    protected void onPostExecute(Void result) {
        showClearResult(result);
    }

    protected void showClearResult(Void result) {
        this.activity.showLoading(false);
        // A single failed clear among the four is enough to report failure.
        this.activity.showToast(failed ? "清理失败" : "清理完成");
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading(true);
    }

    final SettingsActivity activity;

    /**
     * Set on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    private boolean failed;
}
