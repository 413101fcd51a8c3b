/*
 * When the real video finishes playing, logs the event and tells the fragment to show the real
 * cover again.
 */
package com.branelia.activity;

import android.media.MediaPlayer;

import com.cyrerex.lib.utils.GyLog;

class PronounceInfoRealVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PronounceInfoFragment fragment;
    PronounceInfoRealVideoCompletionListener(PronounceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        GyLog.d("----------------realVideoView onCompletion");
        fragment.showRealCover(true);
    }
}
