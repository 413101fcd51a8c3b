/*
 * Click handler that tells the comment activity to send the comment that was typed.
 */
package com.branelia.activity;

import android.view.View;

class StudyRecordCommentActionListener implements View.OnClickListener {
    StudyRecordCommentActionListener(StudyRecordCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.sendComment();
    }

    final StudyRecordCommentActivity activity;
}
