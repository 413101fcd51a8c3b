/*
 * Starts the WeChat payment flow by calling startWechatPay on PayActivity on click.
 */
package com.branelia.activity;

import android.view.View;

class PayConfirmClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayConfirmClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startWechatPay();
    }
}
