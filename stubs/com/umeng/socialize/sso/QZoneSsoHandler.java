// Stand-in for the Umeng social share SDK (com.umeng.socialize.sso.QZoneSsoHandler): the QQ Zone platform handler.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * QQ Zone handler.
 */
public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5654);
    }
}
