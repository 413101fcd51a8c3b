/*
 * Click handler that closes the PkResultActivity it was created with when its view is tapped.
 */
package com.branelia.activity;

import android.view.View;

class PkResultFinishListener implements View.OnClickListener {
    final PkResultActivity activity;
    PkResultFinishListener(PkResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
