/*
 * Works as a press-and-hold microphone control. Pressing down starts recognition through doMic2,
 * and lifting or cancelling the touch hides the recognition page.
 */
package com.branelia.fragment;

import android.view.MotionEvent;
import android.view.View;

class PlaySpeakTouchListener implements View.OnTouchListener {

    final PlaySpeakFragment playSpeakFragment;

    PlaySpeakTouchListener(PlaySpeakFragment playSpeakFragment) {
        this.playSpeakFragment = playSpeakFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            playSpeakFragment.doMic2();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            playSpeakFragment.getPlayActivity().hideRecognizeSpeechPage();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            playSpeakFragment.getPlayActivity().hideRecognizeSpeechPage();
        }

        // Returning true for every action claims the gesture, so the later up or cancel events are
        // delivered to this listener.
        return true;
    }
}
