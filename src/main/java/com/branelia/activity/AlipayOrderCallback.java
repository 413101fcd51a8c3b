/*
 * Handles the reply to an Alipay order request. Both outcomes hide the loading indicator. A
 * successful order hands the returned Alipay data, the goods content and the money to PayManager,
 * together with an AlipayResultHandler that reports the payment result back through this
 * callback's activity.
 */
package com.branelia.activity;

import com.branelia.network.model.GoodsModel;
import com.branelia.network.response.OrderResult;
import com.branelia.pay.PayManager;
import com.cyrerex.lib.http.HttpCallback;

class AlipayOrderCallback extends HttpCallback<OrderResult> {

    final PayAliActivity activity;
    final GoodsModel goods;

    AlipayOrderCallback(PayAliActivity activity, GoodsModel goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onSuccess(OrderResult obj) {
        onOrderCreated((OrderResult) obj);
    }

    @Override
    public void onFailed(OrderResult obj, Throwable throwable) {
        onOrderError((OrderResult) obj, throwable);
    }

    public void onOrderCreated(OrderResult res) {
        activity.showLoading(false);
        // Only a successful result starts a payment; any other result just ends here with nothing
        // shown.
        if (res.isSuccess()) {
            PayManager.getInstance().pay(activity,
                    new AlipayResultHandler(this),
                    res.alipayData,
                    "" + goods.content,  //content
                    "" + goods.money,  // pay
                    "http://203.0.113.9:8089/notify_url.jsp");  // url
        }
    }

    public void onOrderError(OrderResult res, Throwable throwable) {
        activity.showLoading(false);
    }
}
