/*
 * Chat message requests: a paged list that can start after a given time, a list of messages after
 * a time, and sending messages. sendTextMessage fixes the type at 2. All of them go through the
 * inherited post without cache settings.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.MessagesResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 *  消息接口
 *
 */
public class MessageApi extends BaseApi {
    /**
     * 获取聊天列表
     * @param nowpage 取第几页数据
     * @param onepagecount  页面数据大小
     * @param begintime 获取某个时间之后的数据
     * @param callback
     */
    public static void getMessages(int nowpage, int onepagecount, String begintime, HttpCallback<MessagesResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetMessageList");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // begintime is optional. Null or empty leaves the field out entirely, so only the page
        // fields are sent.
        if (!TextUtils.isEmpty(begintime)) {
            params.put("begintime", begintime);
        }
        post(params, callback);
    }

    /**
     * 发送消息
     * @param type
     * @param content
     * @param callback
     */
    public static void sendMessage(int type, String content, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tsendMessage");
        params.put("type", type);
        params.put("content", content);
        post(params, callback);
    }

    /**
     * 获取某个时间之后的消息
     * @param begintime
     * @param callback
     */
    public static void getCurrentMessages(String begintime, HttpCallback<MessagesResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetCurrentMessageList");
        // Here begintime is put as given even when empty, unlike in getMessages.
        params.put("begintime", begintime);
        post(params, callback);
    }

    /**
     * 发送文本消息
     * @param content
     * @param callback
     */
    public static void sendTextMessage(String content, HttpCallback<GyBaseResponse> callback) {
        // Type 2 is the value used for this call; other types go through sendMessage directly.
        sendMessage(2, content, callback);
    }

}
