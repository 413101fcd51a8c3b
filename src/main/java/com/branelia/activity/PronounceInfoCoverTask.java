/*
 * Loads still cover frames for the fragment's real and dissect videos off the UI thread, showing
 * the fragment's loading indicator before the work and hiding it after. The frames are written
 * straight into the fragment's realCoverBitmap and dissectCoverBitmap fields, and
 * bindContent(true) runs on completion. The String parameters are not read.
 */
package com.branelia.activity;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.branelia.AppEnvironment;

class PronounceInfoCoverTask extends AsyncTask<String, Void, Void> {

    final PronounceInfoFragment fragment;
    PronounceInfoCoverTask(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.showLoading(true);
    }

    @Override
    protected Void doInBackground(String... params) {
        return loadVideoFrames(params);
    }

    protected void handleLoadResult(Void result) {
        fragment.showLoading(false);
        fragment.bindContent(true);
    }

    @Override
    protected void onPostExecute(Void result) {
        handleLoadResult(result);
    }

    @Override
    protected void onCancelled() {
        // A cancelled task hides loading but never calls bindContent.
        super.onCancelled();
        fragment.showLoading(false);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    protected Void loadVideoFrames(String... params) {

        // MediaMetadataRetriever needs API level 10. On older devices no frames are read and the
        // bitmap fields keep their previous values, yet bindContent still runs.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 ) {
            // Each video has its own try block, so an unreadable real video does not prevent
            // loading the dissect frame. The release in finally frees the retriever even when
            // setDataSource throws.
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(fragment.getActivity(), Uri.parse(AppEnvironment.getPronouncesDir() + fragment.pronounce.realVideoName));
                    // getFrameAtTime with no arguments returns a representative frame, or null
                    // when none can be found.
                    fragment.realCoverBitmap = mmr.getFrameAtTime();
                } finally {
                    mmr.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(fragment.getActivity(), Uri.parse(AppEnvironment.getPronouncesDir() + fragment.pronounce.dissectVideoName));
                    fragment.dissectCoverBitmap = mmr.getFrameAtTime();
                } finally {
                    mmr.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
