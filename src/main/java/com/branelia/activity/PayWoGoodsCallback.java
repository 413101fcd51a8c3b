/*
 * Handles the goods request for PayWoActivity. Either outcome hides the loading indicator, and
 * only a response whose isSuccess is true is passed on to onGoodsLoaded.
 */
package com.branelia.activity;

import com.branelia.network.response.GoodsResponse;
import com.cyrerex.lib.http.HttpCallback;

class PayWoGoodsCallback extends HttpCallback<GoodsResponse> {
    final PayWoActivity activity;
    PayWoGoodsCallback(PayWoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsResponse object) {
        handleGoodsResponse((GoodsResponse) object);
    }

    @Override
    public void onFailed(GoodsResponse object, Throwable error) {
        handleGoodsError((GoodsResponse)object, error);
    }

    public void handleGoodsResponse(GoodsResponse response) {
        activity.showLoading(false);
        // A response that arrives but reports failure is dropped once the indicator is hidden.
        if ( response.isSuccess() ) {
            activity.onGoodsLoaded(response);
        }
    }

    public void handleGoodsError(GoodsResponse response, Throwable error) {
        activity.showLoading(false);
    }
}
