/*
 * Retry handler for the student list's network error view: it reaches the fragment through the
 * callback and calls loadStudents again.
 */
package com.branelia.fragment;

import android.view.View;

class StudentsRetryClickListener implements View.OnClickListener {
  final StudentsCallback callback;

  StudentsRetryClickListener(StudentsCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.fragment.loadStudents();
  }

}
