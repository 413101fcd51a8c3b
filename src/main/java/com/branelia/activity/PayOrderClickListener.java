/*
 * Calls startMMPay on PayActivity when the bound view is clicked, and holds no other state.
 */
package com.branelia.activity;

import android.view.View;

class PayOrderClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayOrderClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startMMPay();
    }
}
