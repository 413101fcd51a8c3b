/*
 * Three static wrappers each build a command-named request, add a class id or class id lists plus
 * a scene id, and pass it to the inherited post together with the caller's callback. Each call
 * returns at once. The outcome reaches the caller only through the callback, typed as the generic
 * base response.
 */
package com.branelia.network.api;

import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 班级和场景关联接口
 *
 */
public class ClassSceneApi extends BaseApi {
    /**
     * 班级添加场景
     * @param classId 班级id
     * @param sceneId 场景id
     * @param callback 回调
     */
    public static void addClassScene(String classId, long sceneId,
		final HttpCallback<GyBaseResponse> callback) {
		final HttpRequestParams params = new HttpRequestParams(
				"taddClassScene");
		// The ids go out as given under lowercase wire keys, and nothing here validates them. The
		// class id is a String while the scene id is a long.
		params.put("classid", classId);
		params.put("sceneid", sceneId);
		post(params, callback);
	}
	/**
	 * 修改场景所属班级
	 * @param addClassIds 要添加的班级ID
	 * @param subClassIds 要移除的班级ID
	 * @param sceneId 场景ID
	 * @param callback 回调
	 */
	public static void modifyClassScene(String addClassIds,String subClassIds, long sceneId,
			final HttpCallback<GyBaseResponse> callback) {
		final HttpRequestParams params = new HttpRequestParams(
				"tmodifyClassscene");
		// Each id argument is one plain string, so any joining of several ids into one value is up
		// to the caller. One request can both add and remove classes for the same scene.
		params.put("addclassids", addClassIds);
		params.put("subclassids", subClassIds);
		params.put("sceneid", sceneId);
		post(params, callback);
	}

	/**
	 * 班级移除场景
	 */
	public static void removeClassScene(String classId, long sceneId,
		final HttpCallback<GyBaseResponse> callback) {
		final HttpRequestParams params = new HttpRequestParams(
				"tremoveClassScene");
		params.put("classid", classId);
		params.put("sceneid", sceneId);
		post(params, callback);
	}
	
	
}
