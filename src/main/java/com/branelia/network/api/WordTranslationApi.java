/*
 * Offers two ways to get translations for a comma-separated words string. translateWords makes a
 * direct HTTP call, waits for the reply and returns the parsed response or null.
 * fetchWordTranslation posts the same command through BaseApi's post and delivers the result to a
 * callback.
 */
package com.branelia.network.api;

import android.text.TextUtils;

import com.branelia.network.response.WordTranslationResponse;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;
import com.cyrerex.lib.utils.HttpUtils;

import java.util.HashMap;

/**
 * 单词翻译
 */
public class WordTranslationApi extends BaseApi {
    public static WordTranslationResponse translateWords(String words) {
        HashMap<String, String> params = new HashMap<String, String>();
        // This path bypasses post, so the user params are added by hand.
        addUserParams(params);
        params.put("words", words);
        String json = HttpUtils.getInstance().getData("http://203.0.113.1:8089/getWordsTranslation", params);
        // An empty reply returns null; downloadWords treats null as nothing to store.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        WordTranslationResponse entity = GsonHelper.getGson().fromJson(json,
                WordTranslationResponse.class);
        return entity;
    }

    public static void fetchWordTranslation(String words, HttpCallback<WordTranslationResponse> cb) {
        HttpRequestParams params = new HttpRequestParams("getWordsTranslation");
        params.put("words", words);
        post(params, cb);
    }
}
