// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelbase.BaseReq): a request the app
// sends to WeChat.
package com.tencent.mm.sdk.modelbase;

/**
 * Base of WeChat requests; the type says which command the request carries.
 */
public abstract class BaseReq {

    /** Copied into the response, so the app can match it to its request. */
    public String transaction;

    public abstract int getType();
}
