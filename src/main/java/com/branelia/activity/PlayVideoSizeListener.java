/*
 * Passes each new video width and height to adjustCaptionsPadding, the same call
 * LessonDataLoadTask makes with its computed size before playback.
 */
package com.branelia.activity;

import com.branelia.widget.VideoSizeListener;

/**
 * Forwards video size changes to the play activity.
 *
 */
class PlayVideoSizeListener implements VideoSizeListener {

    final LessonPlayActivity activity;

    PlayVideoSizeListener(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(int w, int h) {
        activity.adjustCaptionsPadding(w, h);
    }
}
