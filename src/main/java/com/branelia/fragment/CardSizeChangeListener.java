/*
 * Tracks the signature editor through changes in layout height. When the height shrinks, the
 * current text is stored in sign. When it grows, the text is sent through updateSignAndAvatar if
 * it differs from sign. Events with a zero old or new height, or with no signEdit, are ignored.
 */
package com.branelia.fragment;

import com.branelia.widget.VideoLayoutListener;
import com.cyrerex.lib.utils.GyLog;

class CardSizeChangeListener implements VideoLayoutListener {
  final StudentCardFragment cardFragment;

  CardSizeChangeListener(StudentCardFragment fragment) {
    this.cardFragment = fragment;
  }

  @Override
  public void onLayoutChanged(int w, int h, int oldw, int oldh) {
    GyLog.d("-------------------GyViewPager.SizeChangeListener" + h + "/" + oldh);
    if (h > 0 && oldh > 0 && cardFragment.signEdit != null) {
      boolean isKeyboradShow = h > oldh;
      if (!isKeyboradShow) {
        cardFragment.sign = cardFragment.signEdit.getText().toString();
      } else {
        String text = cardFragment.signEdit.getText()
            .toString();
        if (cardFragment.sign.equals(text)) {
          return;
        }
        cardFragment.updateSignAndAvatar(text, null);
      }
    }
  }

}
