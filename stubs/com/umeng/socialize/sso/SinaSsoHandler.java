// Stand-in for the Umeng social share SDK (com.umeng.socialize.sso.SinaSsoHandler): the Sina Weibo platform handler.
package com.umeng.socialize.sso;

/**
 * Sina Weibo handler.
 */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(5651);
    }
}
