/*
 * Comment requests for a lesson log: a paged list and posting a new comment. Both send
 * lessonlogid, and only the list passes cache settings.
 */
package com.branelia.network.api;

import com.branelia.network.response.CommentsResponse;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 评论接口
 *
 */
public class CriticApi extends BaseApi {
    /**
     * 得到评论列表
     * @param lessonlogid
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getCritics(long lessonlogid, int nowpage, int onepagecount, HttpCallback<CommentsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetCriticList");
        params.put("lessonlogid", lessonlogid);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // The cache key includes the lesson log id. For example, lessonlogid 42 gives
        // "tea_tgetCriticList_42", so each log's first page is cached separately. Other pages send
        // cache false.
        post(params, callback, buildCacheParams(params.getCommand() + "_" + lessonlogid, nowpage == 1));
    }

    /**
     * 发表评论
     * @param lessonlogid
     * @param critic
     * @param callback
     */
    public static void saveCritic(long lessonlogid, String critic, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tsaveCritic");
        params.put("lessonlogid", lessonlogid);
        params.put("critic", critic);
        post(params, callback);
    }

}
