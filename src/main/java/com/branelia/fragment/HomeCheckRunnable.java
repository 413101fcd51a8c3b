package com.branelia.fragment;

/**
 * Checks the home fragment's classroom tab when run.
 */
class HomeCheckRunnable implements Runnable {
  final StudentHomeFragment cardFragment;

  HomeCheckRunnable(StudentHomeFragment fragment) {
    this.cardFragment = fragment;
  }

  @Override
  public void run() {
    cardFragment.classroomTab.setChecked(true);
  }

}
