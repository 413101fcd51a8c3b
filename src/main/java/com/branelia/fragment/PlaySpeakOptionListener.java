/*
 * Handles lesson-end buttons in speak mode. Command 0 restarts from the first caption by playing
 * its range and focusing it, and commands 1 and 2 both switch to the current study mode.
 */
package com.branelia.fragment;

import com.branelia.network.model.CaptionModel;
import com.branelia.widget.LessonEndButtonListener;

class PlaySpeakOptionListener implements LessonEndButtonListener {

    final PlaySpeakFragment playSpeakFragment;

    PlaySpeakOptionListener(PlaySpeakFragment playSpeakFragment) {
        this.playSpeakFragment = playSpeakFragment;
    }

    @Override
    public void onButtonClick(int cmdId) {
        if (cmdId == 0) {
            // Needs a non-empty caption list, because get(0) throws on an empty one.
            CaptionModel captionModel = playSpeakFragment.getCaptions().get(0);
            playSpeakFragment.playLineRange(captionModel);
            playSpeakFragment.setFocusLine(captionModel);
        } else if (cmdId == 1) {
            playSpeakFragment.onModeChanged(playSpeakFragment.getStudyMode());
        } else if (cmdId == 2) {
            playSpeakFragment.onModeChanged(playSpeakFragment.getStudyMode());
        }
    }
}
