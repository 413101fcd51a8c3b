/*
 * Closes the step finish screen by finishing LessonStepFinishActivity when the bound view is
 * clicked.
 */
package com.branelia.activity;

import android.view.View;

class StepFinishCloseClickListener implements View.OnClickListener {

    final LessonStepFinishActivity activity;

    StepFinishCloseClickListener(LessonStepFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
