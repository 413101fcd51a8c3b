/*
 * Handles taps on one CustomEnKeyboard key and reports them to the keyboard's input listener.
 * "send" becomes type 2 and "del" becomes type 3. "caps" flips the keyboard's shared capsOn flag
 * and swaps this key's image. Any other label is sent as type 1, with its text cased by capsOn.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.ImageView;

class KeyClickListener implements View.OnClickListener {
        final String keyLabel;
        final int capsOnRes;
        final int capsOffRes;
        final CustomEnKeyboard keyboard;

        KeyClickListener(CustomEnKeyboard keyboard, String keyLabel, int capsOnRes, int capsOffRes) {
            this.keyboard = keyboard;
            this.keyLabel = keyLabel;
            this.capsOnRes = capsOnRes;
            this.capsOffRes = capsOffRes;
        }

        @Override
        public void onClick(View v) {
            ImageView iv = (ImageView) v;
            // With no input listener set, a tap does nothing, and that includes the caps toggle.
            if (keyboard.onEnKeyDownListener != null) {
                if (keyLabel.equals("send")) {
                    // WordInputLine.handleKey treats type 2 as a submit of the typed answer and
                    // type 3 as clearing the box before the first empty one.
                    keyboard.onEnKeyDownListener.onInput(2, "send");
                } else if (keyLabel.equals("del")) {
                    keyboard.onEnKeyDownListener.onInput(3, "del");
                } else if (keyLabel.equals("caps")) {
                    keyboard.capsOn = !keyboard.capsOn;
                    iv.setImageResource(keyboard.capsOn ? capsOnRes : capsOffRes);
                } else {
                    // Example: label "a" with capsOn true sends onInput(1, "A").
                    keyboard.onEnKeyDownListener.onInput(1, keyboard.capsOn ?
                            keyLabel.toUpperCase() : keyLabel.toLowerCase());
                }
            }
        }
    }
