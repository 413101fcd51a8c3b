/*
 * Posts a parameterless update check and passes the parsed VersionResponse to the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.VersionResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 版本更新
 *
 */
public class VersionApi extends BaseApi {
    public static void checkUpdate(HttpCallback<VersionResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tcheckUpdate");
        post(params, cb);
    }
}
