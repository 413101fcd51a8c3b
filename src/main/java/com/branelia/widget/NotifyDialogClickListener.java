package com.branelia.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then passes the click on. A null listener just closes the dialog. Serves
 * NotifyDialog and, through ProgressBarClickListener, ProgressBarDialog.
 */
class NotifyDialogClickListener implements View.OnClickListener {

    final Dialog dialog;
    final View.OnClickListener listener;

    NotifyDialogClickListener(Dialog dialog, View.OnClickListener listener) {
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
