/*
 * Sets the captions layout's top padding to the given value when run; left, right and bottom
 * padding become zero.
 */
package com.branelia.activity;

class TopPaddingRunnable implements Runnable {

    final LessonPlayActivity activity;
    final int top;

    TopPaddingRunnable(LessonPlayActivity activity, int top) {
        this.activity = activity;
        this.top = top;
    }

    @Override
    public void run() {
        activity.captionsLayout.setPadding(0, top, 0, 0);
    }
}
