/*
 * A click listener whose click does nothing. It holds the CaptionLine passed in at construction.
 */
package com.branelia.widget;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    public void onClick(View view)
    {
    }

    final CaptionLine line;

    NoOpClickListener(CaptionLine line)
    {
        super();
        this.line = line;
    }
}
