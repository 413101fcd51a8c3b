/*
 * Builds and posts scene requests through BaseApi. Several methods are thin forwards to SearchApi,
 * SceneDataApi or getSceneListByType here, and they drop some of their arguments. Three requests
 * pass cache parameters; their key is the command alone or, for the type list, the command joined
 * with every argument, so each distinct page gets its own cache entry.
 */
package com.branelia.network.api;

import com.branelia.network.response.SceneCategoryResponse;
import com.branelia.network.response.SceneFinishInfoResponse;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.network.response.ScenesResponse;
import com.branelia.network.response.StuSceneFinishInfoResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 课程
 * 
 */
public class SceneApi extends BaseApi {
	public static void fetchStuSceneFinish(long userId, long sceneId, HttpCallback<StuSceneFinishInfoResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetStusceneFinishInfo");
		params.put("studentid", userId);
		params.put("sceneid", sceneId);
		post(params, cb);
	}

	/** 获取班级课程 */
	public static void fetchClassScenes(String classId, int sort, int nowPage, int onePageCount,
			HttpCallback<ScenesResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetClassSceneList");
		params.put("classid", classId);
		params.put("sort", sort);
		params.put("nowpage", nowPage);
		params.put("onepagecount", onePageCount);
		post(params, cb);
	}

	/** 获取班级课程完成信息 */
	public static void fetchSceneFinishInfo(String classId, long sceneId, int nowPage, int onePageCount,
			HttpCallback<SceneFinishInfoResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetSceneFinishInfo");
		params.put("classid", classId);
		params.put("sceneid", sceneId);
		params.put("nowpage", nowPage);
		params.put("onepagecount", onePageCount);
		post(params, cb);
	}

	/**
	 * onepagecount is not passed on; searchScene receives only the page, root type and key.
	 */
	public static void getScenesByFilter(int onepagecount,int nowpage,int rootType, String key,HttpCallback<ScenesResponse> callback) {
        SearchApi.searchScene(nowpage, rootType, key, callback);
	}
	
	public static void getScenes(int onepagecount,int nowpage,int rootType, int typeid,int select,int sort,HttpCallback<ScenesResponse> callback) {
        // onepagecount is dropped, and the remaining arguments are passed on in a different order.
        SceneDataApi.getSceneList(nowpage,rootType, typeid, select, sort,callback);
	}

    public static void getScenesWithIds(int category, long typeid, long version_id, int page, int pageCount, HttpCallback<ScenesResponse> responseHttpCallback){
        // category is ignored; typeid and version_id are sent as type and sortid.
        getSceneListByType(typeid, version_id, page, pageCount, responseHttpCallback);
    }

    public static void getSceneInfo(long versionid, int rootType, HttpCallback<SceneInfoResponse> callback) {
        // rootType is ignored; only the version id is forwarded.
        SceneDataApi.getSceneInfo(versionid, callback);
    }

    public static void getSceneListByType(long Type, long SortId, int NowPage,int OnePageCount, final HttpCallback<ScenesResponse> callback) {
        final HttpRequestParams params = new HttpRequestParams("tgetSceneListByType");
        params.put("type", Type);
        params.put("sortid", SortId);
        params.put("nowpage", NowPage);
        params.put("onepagecount", OnePageCount);
        // Cache key example: type 5, sortid 2, page 1 and count 20 give
        // "tgetSceneListByType_5_2_1_20".
        post(params, callback, buildCacheParams(params.getCommand() + "_" + Type + "_" + SortId + "_" + NowPage + "_" + OnePageCount, true));
    }

    public static void getCourseHomepage(final HttpCallback<SceneCategoryResponse> callback) {
        final HttpRequestParams params = new HttpRequestParams("tgetCourseHomepage");
        // The request has no parameters, so the command name alone is the cache key.
        post(params, callback, buildCacheParams(params.getCommand(), true));
    }
    public static void getTestCourseHomepage(final HttpCallback<SceneCategoryResponse> callback) {
        final HttpRequestParams params = new HttpRequestParams("getTestCourseHomepage");
        post(params, callback, buildCacheParams(params.getCommand(), true));
    }
}
