/*
 * Click handler that opens the comment screen's face keyboard by calling toggleFaceKeyboard(true).
 */
package com.branelia.activity;

import android.view.View;

class StudyRecordCommentToggleListener implements View.OnClickListener {
    StudyRecordCommentToggleListener(StudyRecordCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.toggleFaceKeyboard(true);
    }

    final StudyRecordCommentActivity activity;
}
