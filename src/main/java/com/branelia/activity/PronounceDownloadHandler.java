package com.branelia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Turns download messages into task progress. Codes 2 and 4 post -2 and 3, which updateProgress
 * treats as cancel.
 */
class PronounceDownloadHandler extends Handler {
    final PronounceDownloadTask task;
    PronounceDownloadHandler(PronounceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int downloadBytes = msg.arg2;

        if ( what == 2 ) {
            task.postProgress(-2);
        } else if ( what == 4 ) {
            task.postProgress(3);
        } else if ( what == 3 ) {
            // arg2 bytes are added only for display and requestValue is unchanged, so repeated
            // progress messages do not accumulate.
            task.activity.setLoadingProgress(task.activity.requestType, task.activity.requestValue + downloadBytes);
        } else if ( what == 1 ) {
            // On code 1 the full download share is committed to requestValue.
            task.activity.requestValue += task.totalSize;
            task.activity.setLoadingProgress(task.activity.requestType, task.activity.requestValue);
        }
    }

}
