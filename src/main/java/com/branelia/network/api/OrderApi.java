/*
 * Creates orders. createOrder sends the goods id, amount, days and content under createOrderTwo.
 * createOrderWithPayway adds the PayWay's code and an order info string and sends them under
 * createOrderOne.
 */
package com.branelia.network.api;

import com.branelia.network.response.OrderResult;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 订单Api
 */
public class OrderApi extends BaseApi {
    public static void createOrder(long goodid, double money, int day, String content, HttpCallback<OrderResult> callback) {
        HttpRequestParams params = new HttpRequestParams("createOrderTwo");
        params.put("goodid", goodid);
        // money is sent as String.valueOf(double), so 12.5 becomes "12.5" and 10 becomes "10.0".
        params.put("money", String.valueOf(money));
        params.put("day", day);
        params.put("content", content);
        post(params, callback);
    }

    public static void createOrderWithPayway(PayWay payway, long goodid, double money, int day, String content, String orderinfo, HttpCallback<OrderResult> callback) {
        HttpRequestParams params = new HttpRequestParams("createOrderOne");
        // payway must be non-null, and its int code, not its name, is what gets sent.
        params.put("payway", payway.getCode());
        params.put("goodid", goodid);
        params.put("money", String.valueOf(money));
        params.put("day", day);
        params.put("content", content);
        params.put("orderinfo", orderinfo);
        post(params, callback);
    }
}
