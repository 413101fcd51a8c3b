/*
 * Callback with no arguments, fired when a WordInputLine letter box is tapped.
 */
package com.branelia.widget;

public interface CharClickListener {
    void onCharClick();
}
