/*
 * Fetches a student's paged scene study records filtered by type, caching the first page per
 * student and type.
 */
package com.branelia.network.api;

import com.branelia.network.response.StudySceneRecordsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 学生场景学习记录接口
 *
 */
public class StudySceneRecordApi extends BaseApi {
    /**
     * 获取学生场景学习记录
     * @param studentid
     * @param type
     * @param nowpage
     * @param onepagecount
     * @param callback
     */
    public static void getStudySceneRecords(long studentid, int type, int nowpage, int onepagecount, HttpCallback<StudySceneRecordsResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("tgetStusceneRecordList");
        params.put("studentid", studentid);
        params.put("type", type);
        params.put("nowpage", nowpage);
        params.put("onepagecount", onepagecount);
        // For example, studentid 9 and type 1 give "tea_tgetStusceneRecordList_9_1". Pages after
        // the first send cache false.
        post(params, callback, buildCacheParams(params.getCommand() + "_" + studentid + "_" + type, nowpage == 1));
    }

}
