/*
 * On a real video playback error, logs it and has the fragment show the real cover.
 */
package com.branelia.activity;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class PronounceInfoRealVideoErrorListener implements MediaPlayer.OnErrorListener {
    final PronounceInfoFragment fragment;
    PronounceInfoRealVideoErrorListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        GyLog.d("----------------realVideoView onError");
        fragment.showRealCover(true);
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call the
        // completion listener too.
        return false;
    }
}
