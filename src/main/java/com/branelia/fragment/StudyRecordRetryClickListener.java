/*
 * Retry handler for the record list's error view: it calls loadRecords(true) on the callback's
 * fragment, so the list is rebuilt from scratch.
 */
package com.branelia.fragment;

import android.view.View;

class StudyRecordRetryClickListener implements View.OnClickListener {
  final StudyRecordCallback callback;

  StudyRecordRetryClickListener(StudyRecordCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.fragment.loadRecords(true);
  }

}
