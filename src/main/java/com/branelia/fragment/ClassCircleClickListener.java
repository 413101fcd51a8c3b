/*
 * On click, has the student list's parent activity start ClassCircleActivity with a horizontal
 * transition.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.ClassCircleActivity;
import com.branelia.util.TransitionType;

class ClassCircleClickListener implements View.OnClickListener {
  final StudentListFragment fragment;

  ClassCircleClickListener(StudentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View arg0) {
    fragment.getParentActivity().startActivity(ClassCircleActivity.class, TransitionType.HORIZONTAL);
  }
}
