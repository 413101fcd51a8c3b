/*
 * Requests for the collection ("like") feature: page through collected scenes, collect or remove a
 * scene, and save remarks on a collection. Only the list request passes cache settings.
 */
package com.branelia.network.api;

import com.branelia.network.response.CollectionsResponse;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 收藏api接口，代表app上的“喜欢”功能
 *
 */
public class CollectionApi extends BaseApi {
    /**
     * 获取某教师收藏的场景列表
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getCollections(int nowpage, int onepagecount, HttpCallback<CollectionsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetCollectionList");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // Caching is turned on only for the first page (nowpage == 1), under the entry
        // "tea_tgetCollectionList". Later pages go out with cache false, so only the head of the
        // list is cached.
        post(params, callback, buildCacheParams(params.getCommand(), nowpage == 1));
    }

    /**
     * 收藏场景
     * @param sceneid
     * @param callback
     */
    public static void saveCollection(long sceneid, HttpCallback<GyBaseResponse> callback) {
        // Collecting and removing both key on sceneid, while saving remarks keys on collectionid.
        HttpRequestParams params = new HttpRequestParams("tsaveCollection");
        params.put("sceneid", sceneid);
        post(params, callback);
    }

    /**
     * 保存备注信息
     * @param collectionid
     * @param remarks
     * @param callback
     */
    public static void saveCollectionRemarks(long collectionid, String remarks, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tsaveCollectionRemarks");
        params.put("collectionid", collectionid);
        params.put("remarks", remarks);
        post(params, callback);
    }

    /**
     * 移除收藏
     * @param sceneid
     * @param callback
     */
    public static void removeCollection(long sceneid, HttpCallback<GyBaseResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tremoveCollection");
        params.put("sceneid", sceneid);
        post(params, callback);
    }
}
