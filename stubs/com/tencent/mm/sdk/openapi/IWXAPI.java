// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.IWXAPI): the app's connection to
// WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * WeChat open API.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat. */
    boolean registerApp(String appId);

    /** Sends a request to WeChat; the answer comes back to the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Passes the response carried by intent, if any, to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
