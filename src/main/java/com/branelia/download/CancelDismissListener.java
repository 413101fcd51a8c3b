/*
 * Cancels the download when the progress dialog itself is cancelled, without dismissing it again
 * as the button path does.
 */
package com.branelia.download;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final LessonDownloadTask task;

    CancelDismissListener(LessonDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancelDownload();
    }
}
