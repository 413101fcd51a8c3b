/*
 * Fetches a paged class ranking list for a type and range, caching the first page per type and
 * range.
 */
package com.branelia.network.api;

import com.branelia.network.response.RanksResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class RankApi extends BaseApi {
    /**
     * 排行榜
     * @param typeid
     * @param score
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getClassRanks(int typeid, int score, int nowpage, int onepagecount, HttpCallback<RanksResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetClassRankList");
        // typeid is sent as "type" and score is sent as "range".
        params.put("type", typeid);
        params.put("range", score);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // For example, typeid 1 and score 3 give the cache entry "tea_tgetClassRankList_1_3".
        // Pages after the first send cache false.
        post(params, callback, buildCacheParams(params.getCommand() + "_" + typeid  + "_" + score, nowpage == 1));
    }
}
