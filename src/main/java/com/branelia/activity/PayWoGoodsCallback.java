package com.branelia.activity;

import com.branelia.network.response.GoodsResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Loads goods for the Wo payment screen. Loading is hidden on every outcome, but onGoodsLoaded
 * runs only for a successful response.
 */
class PayWoGoodsCallback extends HttpCallback {
    final PayWoActivity activity;
    PayWoGoodsCallback(PayWoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        handleGoodsResponse((GoodsResponse) object);
    }

    @Override
    public void onFailed(Object object, Throwable error) {
        handleGoodsError((GoodsResponse)object, error);
    }

    public void handleGoodsResponse(GoodsResponse response) {
        activity.showLoading(false);
        if ( response.isSuccess() ) {
            activity.onGoodsLoaded(response);
        }
    }

    public void handleGoodsError(GoodsResponse response, Throwable error) {
        activity.showLoading(false);
    }
}
