/*
 * Once the real video is prepared, tells the fragment to hide the real cover.
 */
package com.branelia.activity;

import android.media.MediaPlayer;

class PronounceInfoRealPreparedListener implements MediaPlayer.OnPreparedListener {
    final PronounceInfoFragment fragment;
    PronounceInfoRealPreparedListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.showRealCover(false);
    }
}
