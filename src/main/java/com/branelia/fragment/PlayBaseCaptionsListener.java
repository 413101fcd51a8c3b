/*
 * Sends presses from the caption end view to the play fragment. Index 0 replays the current line,
 * and indexes 1 and 2 both switch to the lesson mode given at construction.
 */
package com.branelia.fragment;

import com.branelia.activity.LessonMode;
import com.branelia.widget.CaptionEndButtonListener;
import com.cyrerex.lib.utils.GyLog;

class PlayBaseCaptionsListener implements CaptionEndButtonListener {

    final PlayBaseFragment playBaseFragment;
    final LessonMode lessonMode;

    PlayBaseCaptionsListener(PlayBaseFragment playBaseFragment, LessonMode lessonMode) {
        this.playBaseFragment = playBaseFragment;
        this.lessonMode = lessonMode;
    }

    @Override
    public void onButtonClick(int buttonIndex) {
        // Every index is logged, including indexes outside 0 to 2, which the checks below ignore.
        GyLog.d("CaptionsEndView OnBtnClickListener:" + buttonIndex);
        if (buttonIndex == 0) {
            playBaseFragment.playCurrentLine();
        } else if (buttonIndex == 1) {
            playBaseFragment.onModeChanged(lessonMode);
        } else if (buttonIndex == 2) {
            playBaseFragment.onModeChanged(lessonMode);
        }
    }
}
