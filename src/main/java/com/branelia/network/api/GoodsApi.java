/*
 * Fetches goods for a pay way id. The three shortcuts fix the id at 1, 2 or 4 and delegate to
 * getGoodsByPayway.
 */
package com.branelia.network.api;

import com.branelia.network.response.GoodsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 商品Api
 */
public class GoodsApi extends BaseApi {
    public static void getGoodsByPayway(int payWayId,HttpCallback<GoodsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getPaywaygoodsByPaywayId");
        // Any int is sent as given; there is no range check.
        params.put("paywayid", payWayId);
        post(params, callback);
    }

    public static void getGoodsByPaywayOne(HttpCallback<GoodsResponse> callback) {
        getGoodsByPayway(1, callback);
    }

    public static void getGoodsByPaywayTwo(HttpCallback<GoodsResponse> callback) {
        getGoodsByPayway(2, callback);
    }

    public static void getGoodsByPaywayFour(HttpCallback<GoodsResponse> callback) {
        getGoodsByPayway(4, callback);
    }
}
