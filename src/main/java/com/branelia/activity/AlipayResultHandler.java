/*
 * Receives payment result messages and shows the result info as a toast on the activity that
 * placed the order.
 */
package com.branelia.activity;

import android.os.Handler;
import android.os.Message;

import com.branelia.pay.alipay.PayResult;
import com.cyrerex.lib.utils.GyLog;

/**
 * Alipay result handler.
 *
 */
class AlipayResultHandler extends Handler {

    final AlipayOrderCallback callback;

    AlipayResultHandler(AlipayOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        GyLog.d("ali callback handleMessage:" + msg.toString());
        // Every message is parsed into a PayResult before its what code is checked, so obj must be
        // a String for any message.
        PayResult payResult = new PayResult((String) msg.obj);
        switch (msg.what) {
            case 1:
                GyLog.d("notifyInfo:" + payResult.getResultInfo());
                callback.activity.showToast(payResult.getResultInfo());
                break;
            default:
        }
    }
}
