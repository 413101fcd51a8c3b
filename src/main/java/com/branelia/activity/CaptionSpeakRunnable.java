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
        activity.playFragment.selectCaption(caption);
        // With AppConfig.playNonSpeakLines set, lines that are not speak lines are played instead
        // of spoken. Every other case goes to speakCaption.
        if (AppConfig.playNonSpeakLines && !caption.isSpeakLine()) {
            activity.playFragment.playCaption(caption);
        } else {
            activity.playFragment.speakCaption(caption);
        }
        activity.showLoading(false);
    }
}
