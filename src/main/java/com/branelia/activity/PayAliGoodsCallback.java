/*
 * Handles the goods list reply for the Alipay screen. Loading is cleared on both outcomes, and
 * only a successful reply is passed on to onGoodsLoaded on PayAliActivity.
 */
package com.branelia.activity;

import com.branelia.network.response.GoodsResponse;
import com.cyrerex.lib.http.HttpCallback;

class PayAliGoodsCallback extends HttpCallback<GoodsResponse> {

    final PayAliActivity activity;

    PayAliGoodsCallback(PayAliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsResponse obj) {
        onGoodsLoaded((GoodsResponse) obj);
    }

    @Override
    public void onFailed(GoodsResponse obj, Throwable throwable) {
        onGoodsError((GoodsResponse) obj, throwable);
    }

    public void onGoodsLoaded(GoodsResponse res) {
        activity.showLoading(false);
        // An unsuccessful reply leaves the current goods display untouched.
        if (res.isSuccess()) {
            activity.onGoodsLoaded(res);
        }
    }

    public void onGoodsError(GoodsResponse res, Throwable throwable) {
        activity.showLoading(false);
    }
}
