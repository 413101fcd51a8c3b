package com.branelia.network.api;

import com.branelia.network.response.SceneFinishInfoResponse;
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
}
