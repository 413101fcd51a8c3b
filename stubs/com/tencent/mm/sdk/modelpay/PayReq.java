// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelpay.PayReq): a pay request built
// from the order the server prepared.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Pay request.
 */
public class PayReq extends BaseReq {

    /** Command type of pay requests and responses. */
    static final int COMMAND_PAY_BY_WX = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return COMMAND_PAY_BY_WX;
    }
}
