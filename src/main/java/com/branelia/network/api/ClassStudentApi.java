/*
 * Two static request builders, one to remove a student and one to fetch the class student list,
 * each posting a command through BaseApi with its result going to the callback as
 * StudentsResponse.
 */
package com.branelia.network.api;

import com.branelia.network.response.StudentsResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 班级学生
 */
public class ClassStudentApi extends BaseApi {
    public static void removeStudent(long studentId, HttpCallback<StudentsResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tremoveStudent");
        // The student id is sent under the key askid.
        params.put("askid", studentId);
        post(params, cb);
    }

    public static void fetchClassStudents(HttpCallback<StudentsResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("tgetClassStudentList");
        post(params, cb);
    }
}
