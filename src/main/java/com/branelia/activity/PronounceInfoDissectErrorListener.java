/*
 * On a dissect video playback error, logs it and has the fragment show the dissect cover.
 */
package com.branelia.activity;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class PronounceInfoDissectErrorListener implements MediaPlayer.OnErrorListener {
    final PronounceInfoFragment fragment;
    PronounceInfoDissectErrorListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        GyLog.d("----------------dissectVideoView onError");
        fragment.showDissectCover(true);
        // Returning false marks the error as unhandled, which under MediaPlayer's contract also
        // leads on to the completion listener.
        return false;
    }
}
