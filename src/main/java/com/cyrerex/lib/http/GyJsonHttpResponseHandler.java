/*
 * Turns the text HTTP callbacks into parsed results, with an optional file cache. Every success or
 * failure hands its text to a ParseResultDataTask, which calls parseJson off the main thread with
 * the callback's target class. When the reply is a successful GyBaseResponse, the task saves the
 * raw text through saveJson; otherwise it falls back to loadJson for the cached copy. The cache
 * file is named by GyRequestParams.cacheName inside the app's JSON directory.
 */
package com.cyrerex.lib.http;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.net.TextHttpResponseHandler;
import com.cyrerex.lib.utils.GyLog;

import java.io.File;

import org.apache.http.Header;

public class GyJsonHttpResponseHandler extends TextHttpResponseHandler {

    HttpCallback httpCallback;

    GyRequestParams requestParams;

    /**
     * httpCallback must not be null, because the request settings are pushed into it right away.
     */
    public GyJsonHttpResponseHandler(HttpCallback httpCallback, GyRequestParams requestParams) {
        super();
        this.httpCallback = httpCallback;
        this.requestParams = requestParams;
        this.httpCallback.setRequestParams(requestParams);
    }

    /**
     * Returns null unless caching is on and a cache name is set; otherwise it returns whatever
     * FileUtils.readFile gives for that file.
     */
    final String loadJson(GyRequestParams requestParams) {
        String json = null;
        if (requestParams != null && requestParams.cache
                && !TextUtils.isEmpty(requestParams.cacheName)) {
            GyLog.d("-----------------------------loadJson:" + requestParams.cacheName);
            json = FileUtils.readFile(new File(AppEnvironment.getJsonDir(),
                    requestParams.cacheName));
        }
        return json;
    }

    /**
     * When Gson throws, the input string itself is returned, so callers may get a String instead
     * of a model. The trim removes surrounding whitespace before parsing.
     */
    final Object parseJson(String json) {
        Object result = json;
        try {
            result = GsonHelper.getGson().fromJson(json == null ? json : json.trim(),
                    httpCallback.getClazz());
        } catch (Exception e) {
            GyLog.d(getClass().getSimpleName(), "parseJson() error:" + e.toString());
        }
        return result;
    }

    /**
     * Empty replies are never written, so a blank response cannot overwrite an existing cache
     * file.
     */
    final void saveJson(GyRequestParams requestParams, String json) {
        if (requestParams != null && !TextUtils.isEmpty(json) && requestParams.cache
                && !TextUtils.isEmpty(requestParams.cacheName)) {
            GyLog.d("-----------------------------saveJson:" + requestParams.cacheName);
            FileUtils
                    .writeFile(new File(AppEnvironment.getJsonDir(), requestParams.cacheName), json);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        GyLog.d("HTTP RESULT:" + throwable.toString());
        if (responseString != null)
            GyLog.d("HTTP RESULT:" + responseString);
        // The error body goes through the same parse path as a success, so a server error with a
        // valid JSON body can still reach the callback as a model.
        ParseResultDataTask task = new ParseResultDataTask(this);
        task.execute(responseString);
    }

    @Override
    public void onFailure(int arg0, Header[] responseHeaders, byte[] responseBody, Throwable error) {
        GyLog.d("HTTP RESULT:" + error.toString());
        if (responseBody != null)
            GyLog.d("HTTP RESULT:" + new String(responseBody));

        ParseResultDataTask task = new ParseResultDataTask(this);
        // Here the throwable's text, not the body, is parsed; unless that text parses to a
        // GyBaseResponse, the task falls back to the cached copy.
        task.execute(error != null ? error.toString() : "");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        String data = responseString;
        // Logs the reply in slices of 1000 characters; for example, a 2500-character reply gives
        // slices of 1000, 1000 and 500.
        while (!TextUtils.isEmpty(data)) {
            if (data.length() > 1000) {
                GyLog.d("HTTP RESULT:" + statusCode + "," + data.substring(0, 1000));
                data = data.substring(1000);
            } else {
                GyLog.d("HTTP RESULT:" + statusCode + "," + data);
                data = null;
            }
        }
        ParseResultDataTask task = new ParseResultDataTask(this);
        task.execute(responseString);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        super.onSuccess(arg0, arg1, arg2);
    }

    /**
     * Cache settings of one request: with cache on, a successful reply is stored under cacheName
     * and replayed when a later request fails.
     */
    public static class GyRequestParams {

        public boolean cache;

        public String cacheName;
    }

}
