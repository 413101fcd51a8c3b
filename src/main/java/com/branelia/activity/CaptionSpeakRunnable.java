package com.branelia.activity;

import com.branelia.AppConfig;
import com.branelia.network.model.CaptionModel;

class CaptionSpeakRunnable implements Runnable {

    final LessonPlayActivity activity;
    final CaptionModel caption;

    CaptionSpeakRunnable(LessonPlayActivity activity, CaptionModel caption) {
        this.activity = activity;
        this.caption = caption;
    }

    @Override
    public void run() {
        activity.playFragment.setFocusLine(caption);
        // With AppConfig.playNonSpeakLines set, lines that are not speak lines are played on from
        // their start. Every other case plays only the line's own range, for speaking.
        if (AppConfig.playNonSpeakLines && !caption.isSpeakLine()) {
            activity.playFragment.seekToLine(caption);
        } else {
            activity.playFragment.playLineRange(caption);
        }
        activity.showLoading(false);
    }
}
