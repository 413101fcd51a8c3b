/*
 * Starts the Alipay flow by calling startAliPay on PayActivity when the bound view is clicked.
 */
package com.branelia.activity;

import android.view.View;

class PayActionClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayActionClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startAliPay();
    }
}
