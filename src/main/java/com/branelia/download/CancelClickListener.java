/*
 * Dismisses the task's progress dialog and cancels the download when the dialog's cancel button is
 * clicked.
 */
package com.branelia.download;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LessonDownloadTask task;

    CancelClickListener(LessonDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.loadingDialog.dismiss();
        task.cancelDownload();
    }
}
