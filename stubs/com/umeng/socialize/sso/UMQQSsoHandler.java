// Stand-in for the Umeng social share SDK (com.umeng.socialize.sso.UMQQSsoHandler): the QQ platform handler.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ handler.
 */
public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(5653);
    }
}
