/*
 * Click listener that ignores every click; the keyboard reference it holds is not read.
 */
package com.branelia.widget;

import android.view.View;

class EmptyKeyClickListener implements View.OnClickListener {

    final CustomEnKeyboard keyboard;

    EmptyKeyClickListener(CustomEnKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
    }
}
