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
        try {
            ImageProxy.clearDiscCache();
            VideoCacheManager.getInstance().clear();
            GrammarCacheManager.getInstance().clear();
            StudyRecordVoiceManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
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
        this.activity.showToast("清理完成");
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showLoading(true);
    }

    final SettingsActivity activity;
}
