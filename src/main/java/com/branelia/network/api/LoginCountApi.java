/*
 * Sends the getLogincount command with no fields of its own and delivers a DayRewardsResponse to
 * the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.DayRewardsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 签到api接口
 *
 */
public class LoginCountApi extends BaseApi {

    /**
     * 签到
     * @param callback
     */
    public static void getLoginCount(HttpCallback<DayRewardsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getLogincount");
        post(params, callback);
    }

}
