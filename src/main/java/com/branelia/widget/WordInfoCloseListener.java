/*
 * Click handler that dismisses the word info dialog it was created with.
 */
package com.branelia.widget;

import android.view.View;

class WordInfoCloseListener implements View.OnClickListener {

    final WordInfoDialog dialog;

    WordInfoCloseListener(WordInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
