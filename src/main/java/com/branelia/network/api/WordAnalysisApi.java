/*
 * Posts word statistics requests by student, by class, by class and version, and for a single word
 * by class or by student, each through BaseApi's post.
 */
package com.branelia.network.api;

import com.branelia.network.response.WordAnalyseGroupResponse;
import com.branelia.network.response.WordAnalysesResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * Static request builders; each method maps to one server command and hands the parsed response to
 * the callback.
 */
public class WordAnalysisApi extends BaseApi {
	/** 学生单词统计 */
	public static void fetchStudentWordStats(int onePageCount, long studentId, HttpCallback<WordAnalyseGroupResponse> cb) {
		// Only the page size is sent here, with no page number.
		HttpRequestParams params = new HttpRequestParams("tgetProstatisticsByStudentid");
		params.put("onepagecount", onePageCount);
		params.put("studentid", studentId);
		post(params, cb);
	}
	
	/**班级单词统计*/
	public static void fetchClassWordStats(long classId, int onePageCount, HttpCallback<WordAnalyseGroupResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetProstatisticsByClassid");
		params.put("classid", classId);
		params.put("onepagecount", onePageCount);
		post(params, cb);
	}

	/**班级单词按版本统计*/
	public static void fetchClassWordLevels(long classId, long versionId, HttpCallback<WordAnalyseGroupResponse> cb) {
		// No paging parameters are sent for the per-version class statistics.
		HttpRequestParams params = new HttpRequestParams("tgetClassProstcsByLevel");
		params.put("classid", classId);
		params.put("versionid", versionId);
		post(params, cb);
	}
	
	/**班级单个单词统计*/
	public static void fetchClassWordAnalyses(long classId, String wordkey, int nowPage, int onePageCount, HttpCallback<WordAnalysesResponse> cb) {
		// The word key is sent as given, together with the page size and page number.
		HttpRequestParams params = new HttpRequestParams("tgetProstatisticsByWordkey");
		params.put("classid", classId);
		params.put("wordkey", wordkey);
		params.put("onepagecount", onePageCount);
		params.put("nowpage", nowPage);
		post(params, cb);
	}
	
	/**学生单个单词统计*/
	public static void fetchStudentWordAnalyses(long studentId, String wordkey, int nowPage, int onePageCount, HttpCallback<WordAnalysesResponse> cb) {
		// Same paging as the class variant, with the student id in place of the class id.
		HttpRequestParams params = new HttpRequestParams("tgetProstatisticsByWordkeyAndStudentid");
		params.put("studentid", studentId);
		params.put("wordkey", wordkey);
		params.put("onepagecount", onePageCount);
		params.put("nowpage", nowPage);
		post(params, cb);
	}
}
