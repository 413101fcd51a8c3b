// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): creates the API
// object for an app id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Factory of IWXAPI objects.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context, appId);
    }
}
