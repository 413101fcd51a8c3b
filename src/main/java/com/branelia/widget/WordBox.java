/*
 * One laid-out word in MultiColorTextView: its text, colour, pressed state and rectangle.
 */
package com.branelia.widget;

import android.graphics.RectF;

class WordBox {
    String word;
    int color;
    boolean highlighted = false;
    RectF bounds = new RectF();
}
