/*
 * Click listener tied to a StudentHomeFragment; its onClick is empty, so clicks reaching it do
 * nothing.
 */
package com.branelia.fragment;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
  final StudentHomeFragment homeFragment;

  HomeClickListener(StudentHomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public void onClick(View v) {
  }

}
