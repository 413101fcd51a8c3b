/*
 * Scene and lesson data access in two styles. Callback methods build HttpRequestParams and go
 * through the inherited post, some with first-page caching. fetchSceneInfo, fetchClassSceneInfo
 * and fetchLessonCaptions block on HttpUtils.getData with a map from addUserParams, and return the
 * parsed response or null. fetchClassSceneInfo also writes a successful result to a JSON file and
 * to SceneCacheManager. fillCaptions turns a LessonCaptionResponse into timed caption models,
 * deriving missing end times from the next caption and attaching keywords by line number.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.SceneCacheManager;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.KeywordModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.LessonCaptionResponse;
import com.branelia.network.response.SceneInfoResponse;
import com.branelia.network.response.ScenesResponse;
import com.branelia.util.DateUtils;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 场景数据相关接口
 * 
 */
public class SceneDataApi extends BaseApi {

	/**
	 * 得到场景信息
	 */
	public static SceneInfoResponse fetchSceneInfo(long versionid) {
        HashMap<String, String> params = new HashMap<String, String>();
        addUserParams(params);
        // The versionid argument is sent as the sceneid field.
        params.put("sceneid", String.valueOf(versionid));

        // This is a blocking call. A null or empty body gives null, and a non-empty body is parsed
        // without checking success.
        String json = HttpUtils.getInstance().getData("http://203.0.113.9:8089/tgetSceneInfo", params);
        SceneInfoResponse response = null;
        if (!TextUtils.isEmpty(json)){
            response = GsonHelper.getGson().fromJson(json, SceneInfoResponse.class);
        }
        return response;
	}

    /**
     * 得到学生场景信息
     */
    public static SceneInfoResponse fetchClassSceneInfo(long classid, long versionid, int rootType) {
        String command = "tgetClassSceneInfo";
        // HttpRequestParams is built only to read back its command. The URL is the server root
        // plus that command, the same form buildUrl gives for post.
        String url = "http://203.0.113.9:8089/" + new HttpRequestParams(command).getCommand();
        HashMap<String, String> params = new HashMap<String, String>();
        addUserParams(params);
        params.put("sceneid", String.valueOf(versionid));
        // rootType is sent as "category".
        params.put("category", String.valueOf(rootType));

        String json = HttpUtils.getInstance().getData(url, params);
        SceneInfoResponse response = null;
        if (!TextUtils.isEmpty(json)){
            response = GsonHelper.getGson().fromJson(json, SceneInfoResponse.class);
        }
        // Only a response whose isSuccessWithoutToast is true is cached. Failures and null bodies
        // leave both the file and SceneCacheManager untouched.
        if (response != null && response.isSuccessWithoutToast()) {
            // 缓存场景信息
            cacheStuSceneInfo(classid, "getStuScenelesson" + versionid, json);
            SceneCacheManager.getInstance().cacheSceneInfo(response);
        }

        return response;
    }

	/**
	 * 获取场景列表
	 * @param nowpage
	 * @param onepagecount
     * @param rootType
	 * @param typeId
     * @param subHead
	 * @param callback
	 */
	public static void getSceneList(int nowpage, int onepagecount, int rootType, int typeId, int subHead, HttpCallback<ScenesResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetSceneList");
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // rootType, typeId and subHead are sent as level, type and sort.
        params.put("level", rootType);
        params.put("type", typeId);
        params.put("sort", subHead);
        // The cache key carries all three filters. For example, 2, 5 and 1 give
        // "tea_tgetSceneList_2_5_1", so each filter combination has its own first-page entry.
        post(params, callback, buildCacheParams(params.getCommand() + "_" + rootType + "_" + typeId + "_" + subHead, nowpage == 1));
	}

	/**
	 * 获取班级场景列表
	 *
	 * @param nowpage
	 * @param onepagecount
	 * @param callback
	 */
	public static void getClassSceneList(int nowpage, int onepagecount, HttpCallback<ScenesResponse> callback) {
		HttpRequestParams params = new HttpRequestParams("tgetClassSceneList");
		params.put("nowpage", nowpage);
		params.put("onepagecount", onepagecount);
		// The first page is cached under "tea_tgetClassSceneList", and later pages send cache
		// false.
		post(params, callback, buildCacheParams(params.getCommand(), nowpage == 1));
	}

	/**
	 * 删除班级场景
	 *
	 * @param sceneid
	 * @param category
	 * @param callback
	 */
	public static void removeClassScene(long sceneid, int category, HttpCallback<GyBaseResponse> callback) {
		HttpRequestParams params = new HttpRequestParams("tremoveClassScene");
		params.put("sceneid", sceneid);
		// category is sent alongside sceneid, while addClassScene sends only sceneid.
		params.put("category", category);
		post(params, callback);
	}

	public static void addClassScene(long sceneid, HttpCallback<GyBaseResponse> callback) {
		HttpRequestParams params = new HttpRequestParams("taddClassScene");
		params.put("sceneid", sceneid);
		post(params, callback);
	}

    /**
	 * 保存学生场景信息
	 * @param classid
	 * @param json
	 */
	private static void cacheStuSceneInfo(long classid, String name, String json) {
		// The name gets the same "tea_" prefix that buildCacheParams uses. Empty or null json
		// writes nothing; otherwise the file goes into AppEnvironment.getJsonDir().
		name = "tea_" + name;
		if (!TextUtils.isEmpty(json)) {
			GyLog.d("-----------------------------saveStuSceneInfo:" + name);
			File file = new File(AppEnvironment.getJsonDir(), name);
			FileUtils.writeFile(file, json);
		}
	}

    /**
     * 获取推荐场景列表
     */
    public static void getRecommendSceneList(HttpCallback<ScenesResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("getRecommendSceneList");
        // Caching is always on here, since this request has no paging.
        post(params, callback, buildCacheParams(params.getCommand(), true));
    }

    public static void fillCaptions(ArrayList<CaptionModel> captions, LessonCaptionResponse response) {
        // captions is appended to, not cleared, so entries already in the list count in total and
        // get their times recomputed. response.captions and response.keywords must be non-null.
        captions.addAll(response.captions);
        int total = captions.size();

        // 25 is used whenever response.frameNum is missing or does not parse. Parse errors are
        // only printed.
        int frameNum = 25;
        try {
            frameNum = Integer.parseInt(response.frameNum);
        }catch (Exception e) {
            e.printStackTrace();
        }

        // The loop walks backwards so that caption i+1 already has its startTime set when caption
        // i needs it for a missing end time.
        for (int i=total-1;i>=0;i--) {
            CaptionModel captionModel = captions.get(i);
            captionModel.total = total;
            captionModel.startTime = DateUtils.parseTime(captionModel.startTimeStr, frameNum);
            if (!TextUtils.isEmpty(captionModel.endTimeStr)) {
                captionModel.endTime = DateUtils.parseTime(captionModel.endTimeStr, frameNum);
            }else{
                // With no end string, endTime is the next caption's start minus 1, so a next start
                // of 5000 gives 4999. The last caption keeps whatever endTime it already had.
                if (i < total-1) {
                    captionModel.endTime = captions.get(i+1).startTime - 1;
                }
                // The first caption is forced to start at 0 only when it also has no end string.
                if (i == 0) {
                    captionModel.startTime = 0;
                }
            }

            // grammarId comes from the name GrammarCacheManager gives to the file for gramUrl.
            captionModel.grammarId = GrammarCacheManager.getInstance().getGrammarFileName(captionModel.gramUrl);
        }

        for (KeywordModel keywordModel : response.keywords) {
            GyLog.d("need fill keyword:", keywordModel.keyword);
            // lineNum is 1-based, so lineNum 3 attaches to captions.get(2). Keywords whose line
            // number is past the last caption are skipped.
            if (keywordModel.lineNum <= captions.size()) {
                captions.get(keywordModel.lineNum - 1).keywords.add(keywordModel);
            }
        }
    }

    public static LessonCaptionResponse fetchLessonCaptions(long lessonid) {

        HashMap<String, String> params = new HashMap<String, String>();
        addUserParams(params);
        params.put("lessonid", String.valueOf(lessonid));

        // This uses the same command as getLessonCaptions, but blocks and returns null on a null
        // or empty body.
        String json = HttpUtils.getInstance().getData("http://203.0.113.9:8089/tgetSubtitleList", params);
        LessonCaptionResponse response = null;
        if (!TextUtils.isEmpty(json)){
            response = GsonHelper.getGson().fromJson(json, LessonCaptionResponse.class);
        }

        return response;
    }

    /**
	 * 得到场景信息
	 * 
	 * @param sceneid
	 * @param callback
	 */
	public static void getSceneInfo(long sceneid, HttpCallback<SceneInfoResponse> callback) {
		// Callback form of fetchSceneInfo, with no cache and no local file.
		HttpRequestParams params = new HttpRequestParams("tgetSceneInfo");
		params.put("sceneid", sceneid);
		post(params, callback);
	}

	/**
	 * 得到课程字幕信息
	 * 
	 * @param lessonid
	 * @param callback
	 */
	public static void getLessonCaptions(long lessonid, HttpCallback<LessonCaptionResponse> callback) {
		HttpRequestParams params = new HttpRequestParams("tgetSubtitleList");
		params.put("lessonid", lessonid);
		post(params, callback);
	}
}
