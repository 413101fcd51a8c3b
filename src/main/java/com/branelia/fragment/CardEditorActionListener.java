/*
 * Hides the soft keyboard of the card fragment's activity when the editor reports a done or send
 * action, or a key event with the Enter key code, and consumes it; any other action is passed on.
 */
package com.branelia.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branelia.util.KeyboardUtils;
import com.cyrerex.lib.utils.GyLog;

class CardEditorActionListener implements TextView.OnEditorActionListener {
  final StudentCardFragment cardFragment;

  CardEditorActionListener(StudentCardFragment fragment) {
    this.cardFragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    GyLog.d("onEditorAction:" + actionId + "," + event);
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      KeyboardUtils.hideKeyboard(cardFragment.getActivity());
      // Returning true tells the editor the action was handled.
      return true;
    }
    return false;
  }

}
