/*
 * Finishes LessonStepFinishActivity when run, so closing can be posted for later.
 */
package com.branelia.activity;

class StepFinishCloseRunnable implements Runnable {

    final LessonStepFinishActivity activity;

    StepFinishCloseRunnable(LessonStepFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
