/*
 * Closes the lesson play screen by finishing LessonPlayActivity on click; nothing is saved or
 * stopped here first.
 */
package com.branelia.activity;

import android.view.View;

/**
 * Close play page.
 *
 */
class CloseClickListener implements View.OnClickListener {

    final LessonPlayActivity activity;

    CloseClickListener(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
