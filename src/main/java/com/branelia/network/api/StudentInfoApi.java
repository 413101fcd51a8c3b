/*
 * Posts requests for a student's lesson records and info, and reads or sets teacher info. Only the
 * lesson record request decides caching per call, and only from the current session user and the
 * page number. Teacher updates send just the fields that are not null.
 */
package com.branelia.network.api;

import com.branelia.UserSession;
import com.branelia.network.model.UserModel;
import com.branelia.network.response.StuInfoResponse;
import com.branelia.network.response.StudyRecordResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 学生信息
 * 
 */
public class StudentInfoApi extends BaseApi {
	public static void fetchLessonRecords(long userId, int nowPage, int onePageCount,
			HttpCallback<StudyRecordResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetLessonRecordList");
		params.put("studentid", userId);
        params.put("nowpage", nowPage);
        params.put("onepagecount", onePageCount);


        UserModel user = UserSession.getInstance().getUser();
        boolean isCache = false;
        // Caches only the first page of the logged-in user's own records. User 42 viewing page 1
        // of their own records uses the key "tgetLessonRecordList42"; page 2, or another student's
        // records, is not cached.
        if (user != null && user.userId == userId && nowPage == 1) {
            isCache = true;
        }
        post(params, cb, buildCacheParams(params.getCommand() + userId, isCache));
	}
	
	public static void fetchStudentInfo(long userId, HttpCallback<StuInfoResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetStuInfo");
		params.put("studentid", userId);
		post(params, cb);
	}
	
	public static void updateTeachInfo(String uname, String sex,
			String birthday, String email, String desc, String senderImg, long schoolId, String classId, String qq, HttpCallback<StuInfoResponse> cb) {
		// schoolId and classId are accepted but not sent.
		setTeachInfo(uname, sex, birthday, email, desc, senderImg, qq, cb);
	}
	
	/** 设置老师信息 */
	public static void setTeachInfo(String uname, String sex,
			String birthday, String email, String desc, String senderImg, String qq, HttpCallback<StuInfoResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tsetTeachInfo");
		// Null arguments are left out, so the request carries only the fields given; desc is sent
		// as "sign" and senderImg as "image".
		if (uname != null) {
			params.put("name", uname);
		}
		if (sex != null) {
			params.put("sex", sex);
		}
		if (birthday != null) {
			params.put("birthday", birthday);
		}
		if (email != null) {
			params.put("email", email);
		}
		if (desc != null) {
			params.put("sign", desc);
		}
		if (senderImg != null) {
			params.put("image", senderImg);
		}
		if (qq != null) {
			params.put("qq", qq);
		}
		post(params, cb);
	}
	
	/**获取老师信息*/
	public static void fetchTeachInfo(long userId, HttpCallback<StuInfoResponse> cb) {
		HttpRequestParams params = new HttpRequestParams("tgetTeachInfo");
		// The teacher's id is sent under the key studentid.
		params.put("studentid", userId);
		post(params, cb);
	}
}
