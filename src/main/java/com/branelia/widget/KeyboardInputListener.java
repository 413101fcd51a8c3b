/*
 * Receives keyboard input: type 1 is a character, 2 is send and 3 is delete, as sent by
 * KeyClickListener.
 */
package com.branelia.widget;

public interface KeyboardInputListener {

    void onInput(int type, String key);
}
