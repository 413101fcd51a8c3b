/*
 * Requests a verification code for a phone number in four variants that differ only in command
 * name and numeric type. The register variant posts sendVercode with type 2; reset, bind and
 * verify post tgetVercode with types 5, 6 and 3. Each passes the base response to the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 验证码
 */
public class VerifyCodeApi extends BaseApi {
    public static void sendRegisterCode(String phone, HttpCallback<GyBaseResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("sendVercode");
        params.put("phone", phone);
        params.put("type", 2);
        post(params, cb);
    }

    public static void sendResetCode(String phone, HttpCallback<GyBaseResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tgetVercode");
        params.put("phone", phone);
        // Uses the same command as the bind and verify variants; only the type value tells the
        // three apart.
        params.put("type", 5);
        post(params, cb);
    }

    public static void sendBindCode(String phone, HttpCallback<GyBaseResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tgetVercode");
        params.put("phone", phone);
        params.put("type", 6);
        post(params, cb);
    }

    public static void sendVerifyCode(String phone, HttpCallback<GyBaseResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tgetVercode");
        params.put("phone", phone);
        params.put("type", 3);
        post(params, cb);
    }
}
