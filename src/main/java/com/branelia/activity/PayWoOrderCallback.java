/*
 * Handles an order request for PayWoActivity. It carries the GoodsModel that was ordered so that a
 * successful order opens the WAP payment page with both that item and the order result.
 */
package com.branelia.activity;

import com.branelia.network.model.GoodsModel;
import com.branelia.network.response.OrderResult;
import com.cyrerex.lib.http.HttpCallback;

class PayWoOrderCallback extends HttpCallback<OrderResult> {
    final PayWoActivity activity;
    /**
     * The item is captured at construction because only the order response reaches the callback
     * methods.
     */
    final GoodsModel model;
    PayWoOrderCallback(PayWoActivity activity, GoodsModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(OrderResult object) {
        handleOrderResult((OrderResult)object);
    }

    @Override
    public void onFailed(OrderResult object, Throwable error) {
        handleOrderError((OrderResult)object, error);
    }

    public void handleOrderResult(OrderResult response) {
        activity.showLoading(false);
        if ( response.isSuccess() ) {
            activity.openWoWap(model, response);
        }
    }

    /**
     * A failed order only hides the loading indicator.
     */
    public void handleOrderError(OrderResult response, Throwable error) {
        activity.showLoading(false);
    }
}
