/*
 * Account requests: teacher login and registration by verification code, a legacy registration,
 * password login, password reset and change, phone change, and a sync of scene ids. Each method
 * fills an HttpRequestParams and sends it through the inherited post without cache settings. The
 * two teacher code flows also attach the session's extra value as clientid.
 */
package com.branelia.network.api;

import com.branelia.UserSession;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.LoginResponse;
import com.branelia.network.response.UpdatePasswordResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 用户Api接口
 *
 */
public class UserApi extends BaseApi {

    public static void synchronizeOne(String sceneids, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("synchroOne");
        // sceneids is a single string sent as given; putting several ids into it is left to the
        // caller.
        params.put("sceneids", sceneids);
        post(params, callback);
    }

    /**
     * 验证码和密码登录
     *
     * @param phone
     * @param password
     * @param responseHandler
     */
    public static void loginByPhoneCode(String phone, String password, HttpCallback<LoginResponse> responseHandler) {
        HttpRequestParams params = new HttpRequestParams("tlogin");
        params.put("phone", phone);
        // The password argument is sent as "vercode", so this login carries the verification code
        // in that field.
        params.put("vercode", password);
        // clientid is read from UserSession's extra value at the moment of the call, so it must be
        // set beforehand to be sent.
        params.put("clientid", UserSession.getInstance().getExtra());
        post(params, responseHandler);
    }

    /**
     * 注册是教师
     *
     * @param phone
     * @param vercode
     * @param name
     * @param responseHandler
     */
    public static void register(String phone, String vercode, String name, HttpCallback<LoginResponse> responseHandler) {
        HttpRequestParams params = new HttpRequestParams("tregist");
        params.put("phone", phone);
        params.put("vercode", vercode);
        params.put("name", name);
        params.put("clientid", UserSession.getInstance().getExtra());
        post(params, responseHandler);
    }

    /**
     * 学生注册，要输入密码
     * @param phone
     * @param vercode
     * @param stuname
     * @param classno
     * @param responseHandler
     */
    public static void registerLegacy(String phone, String vercode, String stuname, String classno, HttpCallback<LoginResponse> responseHandler) {
        // vercode is sent as "password" here, and stuname is sent as "realname".
        HttpRequestParams params = new HttpRequestParams("regist_20150126");
        params.put("phone", phone);
        params.put("password", vercode);
        params.put("realname", stuname);
        params.put("classno", classno);
        params.put("realname", stuname);
        params.put("realname", stuname);
        post(params, responseHandler);
    }

    /**
     * 用密码登录
     *
     * @param phone
     * @param password
     * @param responseHandler
     */
    public static void loginWithPassword(String phone, String password, HttpCallback<LoginResponse> responseHandler) {
        // No clientid is sent on this path, unlike loginByPhoneCode.
        HttpRequestParams params = new HttpRequestParams("login");
        params.put("phone", phone);
        params.put("password", password);
        post(params, responseHandler);
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param code
     * @param password
     * @param responseHandler
     */
    public static void resetPassword(String phone, String code, String password, HttpCallback<GyBaseResponse> responseHandler) {
        // A reset needs the phone, its verification code and the new password together in one
        // request.
        HttpRequestParams params = new HttpRequestParams("getBackPwd");
        params.put("phone", phone);
        params.put("vercode", code);
        params.put("password", password);
        post(params, responseHandler);
    }

    /**
     * 修改密码
     * @param oldpassword
     * @param newpassword
     * @param responseHandler
     */
    public static void updatePassword(String oldpassword, String newpassword, HttpCallback<UpdatePasswordResponse> responseHandler) {
        // Both passwords go in the same request, and the callback receives an
        // UpdatePasswordResponse rather than the base response.
        HttpRequestParams params = new HttpRequestParams("updateStuPassword");
        params.put("oldpassword", oldpassword);
        params.put("newpassword", newpassword);
        post(params, responseHandler);
    }

    /**
     * 修改手机
     * @param phone
     * @param vercode
     * @param responseHandler
     */
    public static void changePhone(String phone, String vercode, HttpCallback<GyBaseResponse> responseHandler) {
        HttpRequestParams params = new HttpRequestParams("tchangePhone");
        params.put("phone", phone);
        // The new phone is sent together with its verification code in the same request.
        params.put("vercode", vercode);
        post(params, responseHandler);
    }

}
