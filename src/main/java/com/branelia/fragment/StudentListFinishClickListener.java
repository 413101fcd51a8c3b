/*
 * On click, finishes the whole activity hosting the student list fragment, rather than removing
 * only the fragment.
 */
package com.branelia.fragment;

import android.view.View;

class StudentListFinishClickListener implements View.OnClickListener {
  final StudentListFragment fragment;

  StudentListFinishClickListener(StudentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View arg0) {
    fragment.getActivity().finish();
  }
}
