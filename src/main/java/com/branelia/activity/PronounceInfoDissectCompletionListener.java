/*
 * When the dissect video finishes playing, logs the event and tells the fragment to show the
 * dissect cover again.
 */
package com.branelia.activity;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class PronounceInfoDissectCompletionListener implements MediaPlayer.OnCompletionListener {
    final PronounceInfoFragment fragment;
    PronounceInfoDissectCompletionListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        GyLog.d("----------------dissectVideoView onCompletion");
        fragment.showDissectCover(true);
    }
}
