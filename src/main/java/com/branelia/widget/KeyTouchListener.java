/*
 * Gives visual feedback for a key press. On touch down the key shows its pressed image and the
 * keyboard's popup for this key. On up or cancel the normal image comes back and that same popup
 * is dismissed.
 */
package com.branelia.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

class KeyTouchListener implements View.OnTouchListener {
    final int pressedRes;
    final String key;
    final int normalRes;

    PopupWindow popup;

    final CustomEnKeyboard keyboard;

    KeyTouchListener(CustomEnKeyboard keyboard, int pressedRes, String key, int normalRes) {
        this.keyboard = keyboard;
        this.pressedRes = pressedRes;
        this.key = key;
        this.normalRes = normalRes;
        popup = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView key = (ImageView) v;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            key.setImageResource(pressedRes);
            // The popup is kept so that the matching up or cancel event can close it; the null
            // check on release covers a missing popup.
            popup = keyboard.showPopup(v, this.key);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            key.setImageResource(normalRes);
            if (popup != null)
                popup.dismiss();
        }
        // Returning false leaves the event unconsumed, so the key's click listener still receives
        // the tap.
        return false;
    }
}
