/*
 * Editor action listener that reports the action as handled unless a key event arrives for a key
 * other than Enter.
 */
package com.branelia.widget;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

    final GyEditText editText;

    EnterKeyListener(GyEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isEnterKey = true;
        // A null event throws on getKeyCode. The catch leaves isEnterKey true, so IME actions
        // without a key event still count as handled.
        try {
            if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                isEnterKey = false;
            }
        } catch (Exception e) {
            // without a key event the action stays consumed
        }
        return isEnterKey;
    }
}
