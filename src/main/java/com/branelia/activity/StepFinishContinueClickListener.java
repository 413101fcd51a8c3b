/*
 * Continues the lesson from the step finish screen. It starts LessonPlayActivity with the saved
 * play state and true, then closes itself.
 */
package com.branelia.activity;

import android.view.View;

class StepFinishContinueClickListener implements View.OnClickListener {

    final LessonStepFinishActivity activity;

    StepFinishContinueClickListener(LessonStepFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LessonPlayActivity.startLessonWithState(
                activity, activity.playState, true);
        activity.finish();
    }
}
