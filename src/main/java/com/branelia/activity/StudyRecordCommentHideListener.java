/*
 * Click handler that closes the comment screen's face keyboard by calling
 * toggleFaceKeyboard(false).
 */
package com.branelia.activity;

import android.view.View;

class StudyRecordCommentHideListener implements View.OnClickListener {
    StudyRecordCommentHideListener(StudyRecordCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.toggleFaceKeyboard(false);
    }

    final StudyRecordCommentActivity activity;
}
