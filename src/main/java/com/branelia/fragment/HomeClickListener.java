package com.branelia.fragment;

import android.view.View;

/**
 * Clicks reach this listener and are ignored without any action.
 */
class HomeClickListener implements View.OnClickListener {
  final StudentHomeFragment cardFragment;

  HomeClickListener(StudentHomeFragment fragment) {
    this.cardFragment = fragment;
  }

  @Override
  public void onClick(View v) {
  }

}
