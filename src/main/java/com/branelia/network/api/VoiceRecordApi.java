/*
 * Blocking requests for voice records and PK results. Each builds a map with addUserParams plus
 * its own fields, calls HttpUtils.getData, and parses the body with GsonHelper. Both methods
 * return directly instead of using a callback, so they block the calling thread.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.VoiceRecordsResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class VoiceRecordApi extends BaseApi {
    public static VoiceRecordsResponse getVoiceRecords(long stuid, long sceneid, long lessonid) {
        HashMap<String, String> map = new HashMap<String, String>();
        addUserParams(map);
        // The student id is sent as "askid".
        map.put("askid", String.valueOf(stuid));
        map.put("sceneid", String.valueOf(sceneid));
        map.put("lessonid", String.valueOf(lessonid));
        String data = HttpUtils.getInstance().getData("http://203.0.113.9:8089/tgetStuvoiceList", map);
        VoiceRecordsResponse response = null;
        // A null or empty body leaves the response null.
        if (!TextUtils.isEmpty(data)) {
            response = GsonHelper.getGson().fromJson(data, VoiceRecordsResponse.class);
        }
        return response;
    }

    public static boolean savePkRecord(long lessonlogid, int result) {
        HashMap<String, String> map = new HashMap<String, String>();
        addUserParams(map);
        map.put("lessonlogid", String.valueOf(lessonlogid));
        map.put("result", String.valueOf(result));
        String data = HttpUtils.getInstance().getData("http://203.0.113.9:8089/savePkRecord", map);
        GyBaseResponse response = null;
        if (!TextUtils.isEmpty(data)) {
            response = GsonHelper.getGson().fromJson(data, GyBaseResponse.class);
        }
        // Returns true whenever a non-empty body parses into an object, without reading any
        // success field of the response.
        return response != null;
    }
}
