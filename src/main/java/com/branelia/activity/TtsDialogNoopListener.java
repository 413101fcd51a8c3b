/*
 * Dialog button listener that does nothing, so an AlertDialog button using it just closes the
 * dialog.
 */
package com.branelia.activity;

import android.content.DialogInterface;

class TtsDialogNoopListener implements DialogInterface.OnClickListener {
    TtsDialogNoopListener(TtsBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

    final TtsBaseActivity activity;
}
