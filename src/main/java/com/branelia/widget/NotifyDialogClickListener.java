package com.branelia.widget;

import android.view.View;

/**
 * Dismisses the dialog, then passes the click on. A null listener just closes the dialog.
 */
class NotifyDialogClickListener implements View.OnClickListener {

    final NotifyDialog dialog;
    final View.OnClickListener listener;

    NotifyDialogClickListener(NotifyDialog dialog, View.OnClickListener listener) {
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
