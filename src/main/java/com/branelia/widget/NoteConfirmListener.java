/*
 * Click handler that passes the confirm tap to the note dialog's submitNote.
 */
package com.branelia.widget;

import android.view.View;

class NoteConfirmListener implements View.OnClickListener {

    final NoteEditDialog dialog;

    NoteConfirmListener(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitNote();
    }
}
