/*
 * Advances the tutorial on click. The overlay is hidden, then the next queued item is shown. When
 * none remain, playback resumes, but only after the caption switch step.
 */
package com.branelia.activity;

import android.view.View;

/**
 * Tutorial click listener.
 *
 */
class TutorialNextClickListener implements View.OnClickListener {

    final LessonPlayActivity activity;
    final TutorialStep step;

    TutorialNextClickListener(LessonPlayActivity activity, TutorialStep step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        activity.tutorialLayout.setVisibility(View.GONE);
        if (activity.pendingTutorials.size() > 0) {
            // Items are taken from the front of the list, so they show in list order.
            LessonTutorialItem item = activity.pendingTutorials.remove(0);
            activity.showTutorial(item.step, item.view);
        } else {
            if (step == TutorialStep.TUTORIAL_SWITCH_CAPTION) {
                activity.playFragment.resumePlay();
            }
        }
    }
}
