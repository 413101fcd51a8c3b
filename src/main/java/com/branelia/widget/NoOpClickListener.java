package com.branelia.widget;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    public void onClick(View view)
    {
    }

    final CaptionLine dialog;

    NoOpClickListener(CaptionLine d)
    {
        super();
        dialog = d;
    }
}
