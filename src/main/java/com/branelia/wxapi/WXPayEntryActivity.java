/*
 * Receives WeChat payment results and forwards them inside the app as a broadcast. onCreate and
 * onNewIntent pass each intent to the SDK, which calls onResp. For a pay-type response carrying a
 * PayResp, sendPayBroadcast sends the prepay id and error code, and the activity then finishes.
 * Responses of any other type are only logged and leave the activity open.
 */
package com.branelia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyrerex.lib.utils.GyLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * The action and the extra keys "prepayid" and "errorcode" form the contract with the receiver
     * that handles the result, and setPackage limits delivery to this app's own package.
     */
    private void sendPayBroadcast(String prepayId, int result) {
        Intent intent = new Intent("com.branelia.broadcast_wechat_pay"); // 微信支付结果广播
        intent.setPackage(getPackageName());
        intent.putExtra("prepayid", prepayId);
        intent.putExtra("errorcode", result);
        sendBroadcast(intent);
        Log.d("XGHttpClient", "sendBroadcast:" + prepayId + ", " + result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        GyLog.d("WXPayEntryActivity", "onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        GyLog.d("WXPayEntryActivity", "onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        GyLog.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        GyLog.d("WXPayEntryActivity", "WXPayEntryActivity onResp ..." + resp.getType());
        // 5: pay by WeChat
        if (resp.getType() == 5) {
            // A pay-type response that is not a PayResp sends no broadcast but still finishes the
            // activity.
            if (resp instanceof PayResp) {
                sendPayBroadcast(((PayResp) resp).prepayId, resp.errCode);
            }
            finish();
        }
    }

}
