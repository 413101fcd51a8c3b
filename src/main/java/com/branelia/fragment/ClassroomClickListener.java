/*
 * Holds a ClassroomFragment reference; clicks delivered to it run an empty handler and change
 * nothing.
 */
package com.branelia.fragment;

import android.view.View;

class ClassroomClickListener implements View.OnClickListener {
  final ClassroomFragment fragment;

  ClassroomClickListener(ClassroomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
  }

}
