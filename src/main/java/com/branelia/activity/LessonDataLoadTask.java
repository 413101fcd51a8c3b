/*
 * Prepares a lesson for playback off the main thread. It shows loading, collects the captions'
 * grammar ids, and queues a word download if the database reports new words. Back on the main
 * thread, it sets the caption padding and starts playback. The width and height fields carry the
 * computed video size from the background step to onPostExecute.
 */
package com.branelia.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.db.WordDbManager;
import com.branelia.manager.WordDownloadManager;
import com.branelia.network.model.CaptionModel;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

/**
 * Lesson data load task.
 *
 */
class LessonDataLoadTask extends AsyncTask<String, Void, Void> {

    final LessonPlayActivity activity;
    int width;
    int height;

    LessonDataLoadTask(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        width = AppEnvironment.screenWidth;
        // Height follows a 640 by 360 frame with integer division, so a 1080 pixel width gives
        // 1080 * 360 / 640 = 607.
        height = width * 360 / 640;

        ArrayList<String> grammarIds = new ArrayList<String>();
        for (CaptionModel item : activity.captions) {
            // Captions without a grammar id are still logged but add nothing, so the list passed
            // to setGrammars may be empty.
            if (!TextUtils.isEmpty(item.grammarId)) {
                grammarIds.add(item.grammarId);
            }
            GyLog.d(item.content);
            GyLog.d(item.grammarId + " " + item.startTime + "/" + item.endTime);
            GyLog.d("--------------------------------------------------------------");
        }
        activity.setGrammars(grammarIds);
        WordDbManager wdm = new WordDbManager(activity);
        boolean needDownloadWord = wdm.hasNewWords(activity.lesson);
        wdm.closeDB();
        if (needDownloadWord) {
            WordDownloadManager.getInstance().addTask(activity.lesson);
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading(true);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Padding is set for the computed size before playback starts and before onLessonDataReady
        // runs.
        activity.adjustCaptionsPadding(width, height);
        activity.startPlayback();
        activity.onLessonDataReady();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.showLoading(false);
    }
}
