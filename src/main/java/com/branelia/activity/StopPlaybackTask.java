/*
 * Stops lesson playback in three stages. First the video is paused on the main thread. Then, in
 * the background, the video is forced to stop and text to speech is stopped, with each step timed
 * in the log. Finally the play fragment is told the current play mode, or the activity finishes
 * when there is no fragment.
 */
package com.branelia.activity;

import android.os.AsyncTask;

import com.cyrerex.lib.utils.GyLog;

/**
 * Stop playback task.
 *
 */
class StopPlaybackTask extends AsyncTask<Void, Void, Integer> {

    final LessonPlayActivity activity;

    StopPlaybackTask(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        long t1 = System.currentTimeMillis();

        // 停止所有的播放
        if (null != activity.videoView) {
            activity.videoView.forceStopVideo2();
        }

        long t2 = System.currentTimeMillis();
        GyLog.d("==================================forceStopVideo use time:" + (t2 - t1));

        t1 = System.currentTimeMillis();
        activity.stopTts2();
        t2 = System.currentTimeMillis();
        GyLog.d("==================================stopTts use time:" + (t2 - t1));

        t1 = System.currentTimeMillis();

        return 1;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The pause happens here on the main thread, before the background stop begins.
        if (activity.videoView != null) activity.videoView.pause();
    }

    @Override
    protected void onPostExecute(Integer result) {
        onStopCompleted(result);
    }

    protected void onStopCompleted(Integer result) {
        activity.showLoading(false);

        if (activity.playFragment != null) {
            activity.playFragment.onModeChanged(activity.playMode);
        } else {
            // 直接退出
            activity.finish();
        }

        this.cancel(true);
    }
}
