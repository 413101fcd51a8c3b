/*
 * Click handler that closes the study-record comment screen by finishing its activity.
 */
package com.branelia.activity;

import android.view.View;

class StudyRecordCommentBackListener implements View.OnClickListener {
    StudyRecordCommentBackListener(StudyRecordCommentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

    final StudyRecordCommentActivity activity;
}
