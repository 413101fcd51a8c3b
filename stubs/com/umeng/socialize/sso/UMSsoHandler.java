// Stand-in for the Umeng social share SDK (com.umeng.socialize.sso.UMSsoHandler): the base of
// the platform handlers. The stand-in starts no authorization, so no result ever arrives for a
// handler.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Handler of one share platform, with the request code its authorization screen answers with.
 */
public abstract class UMSsoHandler {

    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Makes the platform available in the share panel. */
    public void addToSocialSDK() {
    }

    /** Finishes an authorization with the result of the platform's screen. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
