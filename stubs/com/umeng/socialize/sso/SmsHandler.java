// Stand-in for the Umeng social share SDK (com.umeng.socialize.sso.SmsHandler): the SMS platform handler.
package com.umeng.socialize.sso;

/**
 * SMS handler.
 */
public class SmsHandler extends UMSsoHandler {

    public SmsHandler() {
        super(5650);
    }
}
