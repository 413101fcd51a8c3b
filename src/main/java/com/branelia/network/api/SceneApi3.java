package com.branelia.network.api;

import com.branelia.network.response.SceneCategoryResponse;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class SceneApi3 extends BaseApi {

    public static void getSceneListByType(long Type, long SortId, int NowPage,int OnePageCount, final HttpCallback<ScenesResponse> callback) {
        final HttpRequestParams params = new HttpRequestParams("tgetSceneListByType");
        params.put("type", Type);
        params.put("sortid", SortId);
        params.put("nowpage", NowPage);
        params.put("onepagecount", OnePageCount);
        post(params, callback, buildCacheParams(params.getCommand() + "_" + Type + "_" + SortId + "_" + NowPage + "_" + OnePageCount, true));
    }

    public static void getCourseHomepage(final HttpCallback<SceneCategoryResponse> callback) {
        final HttpRequestParams params = new HttpRequestParams("tgetCourseHomepage");
        post(params, callback, buildCacheParams(params.getCommand(), true));
    }
    public static void getTestCourseHomepage(final HttpCallback<SceneCategoryResponse> callback) {
        final HttpRequestParams params = new HttpRequestParams("getTestCourseHomepage");
        post(params, callback, buildCacheParams(params.getCommand(), true));
    }
}
