/*
 * Sends a client id to the server under the tmodifyTeaClientid command, through the inherited
 * signed post without caching, and reports the outcome to the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * client数据匹配接口
 *
 */
public class ClientApi extends BaseApi {
    public static void updateClientId(String clientid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tmodifyTeaClientid");
        params.put("clientid", clientid);
        post(params, callback);
    }
}
