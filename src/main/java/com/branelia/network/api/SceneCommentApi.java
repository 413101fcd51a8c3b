/*
 * Scene comment requests: a paged list for one scene and posting a comment to it.
 */
package com.branelia.network.api;

import com.branelia.network.response.CommentsResponse;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class SceneCommentApi extends BaseApi {
    /**
     * 获取场景留言列表
     *
     * @param sceneid
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getSceneComments(long sceneid, int nowpage, int onepagecount, HttpCallback<CommentsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetScenecommentList");
        params.put("sceneid", sceneid);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // The first page is cached per scene, so sceneid 7 gives "tea_tgetScenecommentList_7".
        // Later pages send cache false.
        post(params, callback, buildCacheParams(params.getCommand() + "_" + sceneid, nowpage == 1));
    }

    /**
     * 发表场景留言
     *
     * @param sceneid
     * @param comment
     * @param callback
     */
    public static void saveSceneComment(long sceneid, String comment, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tsaveSceneComment");
        // Posting needs only the scene id and the comment text.
        params.put("sceneid", sceneid);
        params.put("comment", comment);
        post(params, callback);
    }

}
