/*
 * Click handler that asks the PkResultActivity it holds to share the PK result each time its view
 * is tapped.
 */
package com.branelia.activity;

import android.view.View;

class PkResultShareListener implements View.OnClickListener {
    final PkResultActivity activity;
    PkResultShareListener(PkResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sharePkResult();
    }
}
