// Stand-in for the WeChat open SDK's IWXAPI implementation. WeChat is never reached: every
// request is answered as cancelled by the user (ERR_USER_CANCEL), the way WeChat answers, by
// starting the app's entry activity with the response in the extras. Nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * IWXAPI answering each request with a cancel.
 */
class WXApiImpl implements IWXAPI {

    /** Command type of pay, as PayReq and PayResp report it. */
    private static final int COMMAND_PAY_BY_WX = 5;

    /** Response of a command other than pay, such as sharing a message. */
    private static class CommandResp extends BaseResp {

        private final int type;

        CommandResp(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    private final Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /**
     * Pay requests are answered at <package>.wxapi.WXPayEntryActivity, all others at
     * <package>.wxapi.WXEntryActivity.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        String entry;
        if (req instanceof PayReq) {
            PayResp payResp = new PayResp();
            payResp.prepayId = ((PayReq) req).prepayId;
            resp = payResp;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            resp = new CommandResp(req.getType());
            entry = ".wxapi.WXEntryActivity";
        }
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = req.transaction;

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String packageName = context.getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }

    /**
     * Returns false when the intent carries no WeChat response.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wxapi_command_type")) {
            return false;
        }
        int type = extras.getInt("_wxapi_command_type");
        BaseResp resp = type == COMMAND_PAY_BY_WX ? new PayResp() : new CommandResp(type);
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
