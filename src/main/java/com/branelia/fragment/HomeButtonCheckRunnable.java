/*
 * Checks the given RadioButton when run, so a caller can post the selection to happen later
 * instead of setting it at once.
 */
package com.branelia.fragment;

import android.widget.RadioButton;

class HomeButtonCheckRunnable implements Runnable {
  final StudentHomeFragment homeFragment;
  final RadioButton button;

  HomeButtonCheckRunnable(StudentHomeFragment fragment, RadioButton button) {
    this.homeFragment = fragment;
    this.button = button;
  }

  @Override
  public void run() {
    button.setChecked(true);
  }

}
