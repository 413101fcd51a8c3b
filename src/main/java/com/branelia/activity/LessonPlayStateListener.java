/*
 * Maps a download result code to the play screen's next step. A code of 1 starts the video
 * download, -2 shows a load error toast and closes, 3 closes silently, and any other code is
 * ignored.
 */
package com.branelia.activity;

import com.branelia.download.DownloadCallback;
import com.branelia.glorymobi.R;

class LessonPlayStateListener implements DownloadCallback {

    final LessonPlayActivity activity;

    LessonPlayStateListener(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int val) {
        if (val == 1) {
            activity.startVideoDownload();
        } else if (val == -2) {
            activity.showToast(R.string.notify_load_lesson_error);
            activity.finish();
        } else if (val == 3) {
            activity.finish();
        }
    }
}
