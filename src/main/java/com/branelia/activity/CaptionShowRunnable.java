package com.branelia.activity;

import com.branelia.network.model.CaptionModel;

class CaptionShowRunnable implements Runnable {

    final LessonPlayActivity activity;
    final CaptionModel caption;

    CaptionShowRunnable(LessonPlayActivity activity, CaptionModel caption) {
        this.activity = activity;
        this.caption = caption;
    }

    @Override
    public void run() {
        // Always plays only the caption's own range, whatever its speak-line flag or AppConfig says.
        activity.playFragment.setFocusLine(caption);
        activity.playFragment.playLineRange(caption);
        activity.showLoading(false);
    }
}
