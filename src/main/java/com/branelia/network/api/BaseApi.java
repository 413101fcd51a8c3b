/*
 * Shared base for the API classes. Subclasses build an HttpRequestParams for a server command and
 * send it through post. post signs the params and hands them to HttpProxy, with a URL made from
 * the command. buildCacheParams names a cache entry after a command key. addUserParams fills a
 * plain map with the session's user and class fields, for the callers that fetch synchronously
 * instead of posting.
 */
package com.branelia.network.api;

import com.branelia.UserSession;
import com.branelia.network.model.ClassModel;
import com.branelia.network.model.UserModel;
import com.cyrerex.lib.http.GyJsonHttpResponseHandler.GyRequestParams;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpProxy;
import com.cyrerex.lib.http.HttpRequestParams;

import java.util.HashMap;

/**
 * Api基类
 */
public class BaseApi {

    /**
     * The cache entry name is the command key with "tea_" in front. For example,
     * "tgetCollectionList" gives "tea_tgetCollectionList". Callers append ids to the key so that
     * separate lists get separate entries.
     */
    protected static GyRequestParams buildCacheParams(String command, boolean cache) {
        GyRequestParams cacheParams = new GyRequestParams();
        cacheParams.cache = cache;
        cacheParams.cacheName = "tea_" + command;
        return cacheParams;
    }

    /**
     * The URL is the fixed server root plus the params' command, so every posted request goes to a
     * path named after its command.
     */
    private static String buildUrl(HttpRequestParams params) {
        return "http://203.0.113.9:8089/" + params.getCommand();
    }

    /**
     * Sends without cache settings by passing null cacheParams through.
     */
    protected static void post(HttpRequestParams params, HttpCallback callback) {
        post(params, callback, null);
    }

    /**
     * 网络请求
     * @param params
     * @param callback
     */
    protected static void post(HttpRequestParams params, HttpCallback callback, GyRequestParams cacheParams) {
        // Called only after the caller has put every field, so signing sees the complete params
        // before the URL is built and the request goes out.
        params.doAuthSigh();
        HttpProxy.post(buildUrl(params), params, callback, cacheParams);
    }

    /**
     * A null map is ignored. userid and token are added only when a user is logged in, and classid
     * only when a class is selected. Otherwise those keys are left out rather than sent empty.
     */
    protected static void addUserParams(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        UserModel userModel = UserSession.getInstance().getUser();
        if (userModel != null) {
            params.put("userid", String.valueOf(userModel.userId));
            params.put("token", userModel.token);
        }
        ClassModel classModel = UserSession.getInstance().getClassModel();
        if (classModel != null) {
            params.put("classid", String.valueOf(classModel.classId));
        }

    }
}
