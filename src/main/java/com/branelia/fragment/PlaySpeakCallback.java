/*
 * When playback finishes, schedules a replay of the focused line after 500 ms on the app handler.
 * It uses a runnable that reaches the fragment through this callback.
 */
package com.branelia.fragment;

import com.branelia.BraneliaApp;
import com.branelia.util.OnFinishListener;

class PlaySpeakCallback implements OnFinishListener {

    final PlaySpeakFragment playSpeakFragment;

    PlaySpeakCallback(PlaySpeakFragment playSpeakFragment) {
        this.playSpeakFragment = playSpeakFragment;
    }

    @Override
    public void onFinish() {
        BraneliaApp.getHandler().postDelayed(new PlaySpeakDelayRunnable(this), 500);
    }
}
