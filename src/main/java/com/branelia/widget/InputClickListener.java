/*
 * Passes a click on a WordInputLine letter box on to that line's CharClickListener.
 */
package com.branelia.widget;

import android.view.View;

class InputClickListener implements View.OnClickListener {

    final WordInputLine line;

    InputClickListener(WordInputLine line) {
        this.line = line;
    }
    @Override
    public void onClick(View v) {
        // Clicks are dropped while no char listener is set.
        if (line.onCharClickListener != null)
            line.onCharClickListener.onCharClick();
    }
}
