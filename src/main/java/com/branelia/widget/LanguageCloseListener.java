/*
 * Click handler that dismisses the language dialog it was created with.
 */
package com.branelia.widget;

import android.view.View;

class LanguageCloseListener implements View.OnClickListener {

    final LanguageDialog dialog;

    LanguageCloseListener(LanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
