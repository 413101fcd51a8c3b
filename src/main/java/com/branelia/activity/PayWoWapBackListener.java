/*
 * Back-button click handler that closes the PayWoWapActivity it was created with.
 */
package com.branelia.activity;

import android.view.View;

class PayWoWapBackListener implements View.OnClickListener {

    final PayWoWapActivity activity;
    PayWoWapBackListener(PayWoWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
