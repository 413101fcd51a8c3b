/*
 * Closes the pay screen by finishing PayActivity when the bound view is clicked; no payment state
 * is touched.
 */
package com.branelia.activity;

import android.view.View;

/**
 * Close button click listener.
 *
 */
class PayCloseClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayCloseClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
