/*
 * Broadcast receiver that reads an integer errorcode extra and reports it to the payment activity
 * as one of three result values.
 */
package com.branelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayWechatResultReceiver extends BroadcastReceiver {
    final PayWechatActivity activity;
    PayWechatResultReceiver(PayWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to -1 and so falls into the last branch. Code 0 maps to 0, -2
        // maps to 2, and every other code maps to 1.
        int code = intent.getIntExtra("errorcode", -1);
        if ( code == 0 ) {
            activity.showPayResult(0);
        } else if ( code == -2 ) {
            activity.showPayResult(2);
        } else {
            activity.showPayResult(1);
        }
    }
}
