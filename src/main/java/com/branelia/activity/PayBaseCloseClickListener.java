/*
 * Closes any PayBaseActivity screen by finishing it when the bound view is clicked.
 */
package com.branelia.activity;

import android.view.View;

class PayBaseCloseClickListener implements View.OnClickListener {

    final PayBaseActivity activity;

    PayBaseCloseClickListener(PayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
