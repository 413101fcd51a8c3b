/*
 * Requests the class list for a scene by sending sceneid under tgetClassListBySceneid through the
 * inherited post. A PopItemResponse comes back on the callback, with no caching.
 */
package com.branelia.network.api;

import com.branelia.network.response.PopItemResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class PopItemApi extends BaseApi {
    /**
     * 场景转发（转发到班级列表）
     *
     * @param sceneid
     * @param callback
     */
    public static void getClassesByScene(long sceneid, HttpCallback<PopItemResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetClassListBySceneid");
        params.put("sceneid", sceneid);
        post(params, callback);
    }

}
