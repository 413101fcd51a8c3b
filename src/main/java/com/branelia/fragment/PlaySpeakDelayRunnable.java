/*
 * Replays the range of the speak fragment's focused line. The line is read at run time, not when
 * the replay is scheduled.
 */
package com.branelia.fragment;

class PlaySpeakDelayRunnable implements Runnable {

    final PlaySpeakCallback callback;

    PlaySpeakDelayRunnable(PlaySpeakCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.playSpeakFragment.playLineRange(callback.playSpeakFragment.getFocusedLineView().getData());
    }
}
