/*
 * Pairs a tutorial step with the view it points at, kept queued until shown.
 */
package com.branelia.activity;

import android.view.View;

class LessonTutorialItem {

    final LessonPlayActivity activity;
    TutorialStep step;
    View view;

    LessonTutorialItem(LessonPlayActivity activity) {
        this.activity = activity;
    }
}
