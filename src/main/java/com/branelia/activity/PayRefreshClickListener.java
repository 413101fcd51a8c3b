/*
 * Calls showDevelopingToast on PayActivity on click; this listener makes no network request
 * itself.
 */
package com.branelia.activity;

import android.view.View;

class PayRefreshClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayRefreshClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDevelopingToast();
    }
}
