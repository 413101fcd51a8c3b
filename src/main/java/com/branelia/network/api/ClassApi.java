/*
 * Class-management requests: create, list, modify and remove a teacher's classes, look up schools
 * by area, and change class by class number. Each method puts its fields into an HttpRequestParams
 * named for a server command. It sends them through the inherited post with no cache settings, so
 * results arrive only on the callback.
 */
package com.branelia.network.api;

import com.branelia.network.response.ClassResponse;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.SchoolsResponse;
import com.branelia.network.response.StuInfoResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

/**
 * 班级相关api
 *
 */
public class ClassApi extends BaseApi {

    /**
     * 创建班级
     * @param schoolid
     * @param classlevel
     * @param classname
     * @param callback
     */
    public static void createClass(long schoolid, String classlevel, String classname, HttpCallback<GyBaseResponse> callback) {
        // schoolid is sent as a long, while classlevel and classname are strings put as given.
        HttpRequestParams params = new HttpRequestParams("tcreateClass");
        params.put("schoolid", schoolid);
        params.put("classlevel", classlevel);
        params.put("classname", classname);
        post(params, callback);
    }

    /**
     * 得到班级列表
     * @param callback
     */
    public static void getClassList(HttpCallback<ClassResponse> callback) {
        // Sends only the command, with no fields of its own.
        HttpRequestParams params = new HttpRequestParams("tgetClassListByTeacherid");
        post(params, callback);
    }

    /**
     * 修改班级信息
     * @param classid
     * @param schoolid
     * @param classlevel
     * @param classname
     * @param callback
     */
    public static void modifyClass(String classid, long schoolid, String classlevel, String classname, HttpCallback<GyBaseResponse> callback) {
        // Sends the same fields as createClass, plus the String classid that selects which class
        // to change.
        HttpRequestParams params = new HttpRequestParams("tmodifyClass");
        params.put("classid", classid);
        params.put("schoolid", schoolid);
        params.put("classlevel", classlevel);
        params.put("classname", classname);
        post(params, callback);
    }

    /**
     * 移除班级
     * @param classid
     * @param callback
     */
    public static void removeClass(String classid, HttpCallback<GyBaseResponse> callback) {
        // Only the classid identifies what is removed.
        HttpRequestParams params = new HttpRequestParams("tremoveClass");
        params.put("classid", classid);
        post(params, callback);
    }

    /**
     * 按地区显示学校
     * @param province
     * @param city
     * @param district
     * @param callback
     */
    public static void getSchoolsByArea(String province, String city, String district, HttpCallback<SchoolsResponse> callback) {
        // All three area fields are put as given, including null or empty ones; nothing here
        // checks them.
        HttpRequestParams params = new HttpRequestParams("tgetSchoolListByArea");
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        post(params, callback);
    }

    /**
     * Unlike the other methods here, the command has no "t" prefix and the callback gets a
     * StuInfoResponse. The class is chosen by its number string, sent as classno, not by id.
     */
    public static void changeClass(String classNo, HttpCallback<StuInfoResponse> callback) {
        HttpRequestParams params = new HttpRequestParams("changeClass");
        params.put("classno", classNo);
        post(params, callback);
    }
}
