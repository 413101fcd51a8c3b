package com.branelia.widget;

import android.view.View;

/**
 * Dismisses the dialog, then passes the click on. A null listener just closes the dialog.
 */
class ProgressBarClickListener implements View.OnClickListener {

    final ProgressBarDialog dialog;
    final View.OnClickListener listener;

    ProgressBarClickListener(ProgressBarDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
