// Stand-in for the Umeng social share SDK (com.umeng.socialize.sso.TencentWBSsoHandler): the Tencent Weibo platform handler.
package com.umeng.socialize.sso;

/**
 * Tencent Weibo handler.
 */
public class TencentWBSsoHandler extends UMSsoHandler {

    public TencentWBSsoHandler() {
        super(5652);
    }
}
