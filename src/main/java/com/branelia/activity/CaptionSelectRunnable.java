/*
 * Focuses the chosen caption in the play fragment, then either jumps playback to it or resumes,
 * and finally hides the loading indicator.
 */
package com.branelia.activity;

import com.branelia.network.model.CaptionModel;

class CaptionSelectRunnable implements Runnable {

    final LessonPlayActivity activity;
    final CaptionModel caption;

    CaptionSelectRunnable(LessonPlayActivity activity, CaptionModel caption) {
        this.activity = activity;
        this.caption = caption;
    }

    @Override
    public void run() {
        activity.playFragment.setFocusLine(caption);
        // Captions are compared by reference, so picking the caption that is already current
        // resumes instead of seeking again.
        if (caption != activity.playFragment.getCurrentCaption()) {
            activity.playFragment.seekToLine(caption);
        } else {
            activity.playFragment.resumePlay();
        }
        activity.showLoading(false);
    }
}
