package com.branelia.network.api;

import com.branelia.network.response.SceneInfoResponse;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;

public class SceneApi2 extends BaseApi {
	public static void getScenesByFilter(int onepagecount,int nowpage,int rootType, String key,HttpCallback<ScenesResponse> callback) {
        SearchApi.searchScene(nowpage, rootType, key, callback);
	}
	
	public static void getScenes(int onepagecount,int nowpage,int rootType, int typeid,int select,int sort,HttpCallback<ScenesResponse> callback) {
        SceneDataApi.getSceneList(nowpage,rootType, typeid, select, sort,callback);
	}

    public static void getScenesWithIds(int category, long typeid, long version_id, int page, int pageCount, HttpCallback<ScenesResponse> responseHttpCallback){
        SceneApi3.getSceneListByType(typeid, version_id, page, pageCount, responseHttpCallback);
    }

    public static void getSceneInfo(long versionid, int rootType, HttpCallback<SceneInfoResponse> callback) {
        SceneDataApi.getSceneInfo(versionid, callback);
    }
}
