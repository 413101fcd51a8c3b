/*
 * When the attached view is clicked, asks the parent activity to show its upload-photo options,
 * passing the card fragment as the target.
 */
package com.branelia.fragment;

import android.view.View;

class CardPhotoClickListener implements View.OnClickListener {
  final StudentCardFragment cardFragment;

  CardPhotoClickListener(StudentCardFragment fragment) {
    this.cardFragment = fragment;
  }

  @Override
  public void onClick(View v) {
    cardFragment.getParentActivity().showUploadPhotoOptions(cardFragment);
  }
}
