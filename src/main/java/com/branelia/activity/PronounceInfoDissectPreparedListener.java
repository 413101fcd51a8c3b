/*
 * Once the dissect video is prepared, tells the fragment to hide the dissect cover.
 */
package com.branelia.activity;

import android.media.MediaPlayer;

class PronounceInfoDissectPreparedListener implements MediaPlayer.OnPreparedListener {
    final PronounceInfoFragment fragment;
    PronounceInfoDissectPreparedListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.showDissectCover(false);
    }
}
