/*
 * Receives callbacks from the WeChat SDK and reports the outcome of a share or other request to
 * the user. onCreate builds an API object with the app id from resources and hands it the
 * launching intent, which the SDK dispatches to onReq or onResp. onNewIntent does the same for
 * intents delivered to an existing instance. onResp shows a toast for the result code and closes
 * the activity.
 */
package com.branelia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.branelia.glorymobi.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    
    // 微信接口对象
    private IWXAPI wxApi;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId  = getString(R.string.weixin_app_id);
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        // Registration uses the same id the API object was created with, and it happens before the
        // intent is handled.
        wxApi.registerApp(appId);
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later reads do not return
        // the first launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Every request type falls to the default branch, so incoming requests are ignored.
        switch (req.getType()) {
        default:
            break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = null;
        
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = "\u53d1\u9001\u6210\u529f";
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = "\u53d1\u9001\u53d6\u6d88";
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = "\u53d1\u9001\u88ab\u62d2\u7edd";
            break;
        // Any code other than the three above gets the same text as the user-cancel case.
        default:
            result = "\u53d1\u9001\u53d6\u6d88";
            break;
        }
        
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // The activity closes after every response, whatever its code.
        finish();
    }
}
