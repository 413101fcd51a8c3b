/*
 * When run, checks the home fragment's classroomTab, reading that field at run time rather than at
 * construction.
 */
package com.branelia.fragment;

class HomeCheckRunnable implements Runnable {
  final StudentHomeFragment homeFragment;

  HomeCheckRunnable(StudentHomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public void run() {
    homeFragment.classroomTab.setChecked(true);
  }

}
