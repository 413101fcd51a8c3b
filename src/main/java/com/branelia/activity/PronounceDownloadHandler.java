/*
 * Turns download state messages into progress for the pronunciation download task. Failure and
 * cancellation are sent back through the task's progress channel, which cancels the task, while
 * byte counts update the activity's progress bar.
 */
package com.branelia.activity;

import android.os.Handler;
import android.os.Message;

import com.cyrerex.lib.utils.HttpUtils;

class PronounceDownloadHandler extends Handler {
    final PronounceDownloadTask task;
    PronounceDownloadHandler(PronounceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // arg2 carries the bytes downloaded so far. It is added to requestValue only for display,
        // so repeated downloading messages do not pile up.
        int downloadBytes = msg.arg2;

        if ( what == HttpUtils.STATE_FAILED ) {
            // The values -2 and 3 match the task's failure and cancel codes, and updateProgress
            // cancels the task for any value other than 1.
            task.postProgress(-2);
        } else if ( what == HttpUtils.STATE_CANNELLED ) {
            task.postProgress(3);
        } else if ( what == HttpUtils.STATE_DOWNLOADING ) {
            task.activity.setLoadingProgress(task.activity.requestType, task.activity.requestValue + downloadBytes);
        } else if ( what == HttpUtils.STATE_FINISH ) {
            // On completion the full download share is committed to requestValue.
            task.activity.requestValue += task.totalSize;
            task.activity.setLoadingProgress(task.activity.requestType, task.activity.requestValue);
        }
    }

}
