/*
 * Shows the caption-switch tutorial at most once. The preference flag is true when absent, and it
 * is cleared before the video is paused and the activity shows that tutorial step.
 */
package com.branelia.fragment;

import com.branelia.activity.TutorialStep;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

class PlayLookTutorialRunnable implements Runnable {

    final PlayLookFragment playLookFragment;

    PlayLookTutorialRunnable(PlayLookFragment playLookFragment) {
        this.playLookFragment = playLookFragment;
    }

    @Override
    public void run() {
        boolean istutorial_caption_switch = SharedPreferencesUtils.getBoolean("tutorial_caption_switch", true);
        if (istutorial_caption_switch) {
            // The flag is cleared first, so later runs skip the tutorial even if the steps below
            // do not complete.
            SharedPreferencesUtils.putBoolean("tutorial_caption_switch", false);
            playLookFragment.getPlayActivity().getVideoView().pause();
            playLookFragment.getPlayActivity().showTutorial(TutorialStep.TUTORIAL_SWITCH_CAPTION, null);
        }
    }
}
