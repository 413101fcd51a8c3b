/*
 * Dismisses the medal rules dialog it was created for when its view is clicked.
 */
package com.branelia.widget;

import android.view.View;

class MedalRulerDismissListener implements View.OnClickListener {
    final MedalRulerDialog dialog;

    MedalRulerDismissListener(MedalRulerDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    public void onClick(View view){
        dialog.dismiss();
    }
}
