/*
 * Posts a paged request for the notice list, passing the page number and page size through
 * unchanged; the parsed AnnouncementsResponse goes to the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.AnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 通知
 *
 */
public class NoticeApi extends BaseApi {
    public static void fetchNotices(int nowPage, int onePageCount, HttpCallback<AnnouncementsResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tgetNoticeList");
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);
        post(params, cb);
    }
}
