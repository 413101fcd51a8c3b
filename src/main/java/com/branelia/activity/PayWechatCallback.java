/*
 * Receives the result of an order request and, when the server reports success, builds a WeChat
 * PayReq from the returned payment fields and hands it to the WeChat SDK. The success and failure
 * callbacks each route to a handler method, and both handlers first hide the activity's loading
 * indicator.
 */
package com.branelia.activity;

import com.branelia.network.response.OrderResult;
import com.cyrerex.lib.http.HttpCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class PayWechatCallback extends HttpCallback<OrderResult> {
    final PayWechatActivity activity;
    PayWechatCallback(PayWechatActivity activity) {
        this.activity = activity;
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
            try {
                // Each PayReq field is copied one-to-one from response.wechatData, and the API
                // object is created and registered with that same appId before sendReq is called.
                PayReq req = new PayReq();
                req.appId = response.wechatData.appId;
                req.partnerId = response.wechatData.partnerId;
                req.prepayId = response.wechatData.prepayId;
                req.nonceStr = response.wechatData.noncestr;
                req.timeStamp = response.wechatData.timestamp;
                req.packageValue = response.wechatData.packageStr;
                req.sign = response.wechatData.sign;
                IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
                api.registerApp(req.appId);
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleOrderError(OrderResult response, Throwable error) {
        // A failed request only hides loading, and no message is shown here.
        activity.showLoading(false);
    }
}
