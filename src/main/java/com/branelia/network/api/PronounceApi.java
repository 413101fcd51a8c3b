/*
 * Fetches the last pronunciation record synchronously. It fills a map with the session's user and
 * class fields, calls HttpUtils.getData, and parses the returned body into a
 * PronounceInfoResponse.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.PronounceInfoResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

public class PronounceApi extends BaseApi {

    public static PronounceInfoResponse getLastPronunciation() {
        HashMap<String, String> params = new HashMap<String, String>();
        addUserParams(params);

        String json = HttpUtils.getInstance().getData("http://203.0.113.9:8089/getLastPronunce", params);
        PronounceInfoResponse response = null;
        // getData returns the body directly, so this blocks the calling thread. A null or empty
        // body returns null, and a non-empty body is parsed without any success check.
        if (!TextUtils.isEmpty(json)){
            response = GsonHelper.getGson().fromJson(json, PronounceInfoResponse.class);
        }
        return response;
    }
}
