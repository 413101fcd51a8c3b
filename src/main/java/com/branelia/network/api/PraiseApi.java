/*
 * Posts a single praise request for one lesson log id and reports the outcome to the callback as a
 * base response.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 点赞
 * 
 */
public class PraiseApi extends BaseApi {
	public static void praise(long lessonLogId, HttpCallback<GyBaseResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tsavePraise");
		params.put("lessonlogid", lessonLogId);
		post(params, cb);
	}
}
