/*
 * Message-board requests: a paged list of messages and posting a new one, each sent through the
 * inherited post without cache settings.
 */
package com.branelia.network.api;

import com.branelia.network.response.FeedbacksResponse;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 留言Api接口
 *
 */
public class FeedbackApi extends BaseApi {
	
    /**
     * 获取留言列表
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
	public static void getFeedbacks(int nowpage, int onepagecount, HttpCallback<FeedbacksResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetCommentList");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // Unlike the other paged lists, no cache params are passed here, so even page 1 goes out
        // without cache settings.
        post(params, callback);
	}
	
	/**
	 * 发表留言
	 * @param comment
	 * @param callback
	 */
	public static void saveFeedback(String comment, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tsaveComment");
        params.put("comment", comment);
        post(params, callback);
	}

}
