/*
 * Sends GET and POST requests through one lazily created AsyncHttpClient. Each HttpCallback is
 * wrapped in a GyJsonHttpResponseHandler that parses and caches the reply. The static send methods
 * and getInstance are synchronized on the class, so request dispatch and singleton creation do not
 * race, and cancelAllRequests acts on that same shared client.
 */
package com.cyrerex.lib.http;

import com.branelia.network.NetworkInitializer;
import com.cyrerex.lib.http.GyJsonHttpResponseHandler.GyRequestParams;
import com.cyrerex.lib.http.net.AsyncHttpClient;
import com.cyrerex.lib.utils.GyLog;

import java.util.Set;

public class HttpProxy {

    public static final String TAG = "HttpProxy";

    private static HttpProxy instance;

    private AsyncHttpClient client;

    private HttpProxy() {
        client = new AsyncHttpClient();
    }

    public synchronized static void get(String url, HttpRequestParams params,
            HttpCallback httpCallback) {
        get(url, params, httpCallback, null);
    }

    public synchronized static void get(String url, HttpRequestParams params,
            HttpCallback httpCallback, GyRequestParams requestParams) {
        GyLog.d("HTTP GET:" + AsyncHttpClient.getUrlWithQueryString(false, url, params));

        
        // GET uses the url as given, while POST passes it through NetworkInitializer.resolve
        // first.
        getInstance().client.get(url, params, new GyJsonHttpResponseHandler(httpCallback,
                requestParams));

    }

    public synchronized static void post(String url, HttpRequestParams formMap,
            HttpCallback httpCallback) {
        post(url, formMap, httpCallback, null);
    }

    /**
     * 发送http POST请求
     */
    public synchronized static void post(String url, HttpRequestParams formMap,
            HttpCallback httpCallback, GyRequestParams requestParams) {

        GyLog.d("HTTP POST url:" + url);
        // formMap must not be null, because its keys are read for logging before the request is
        // sent.
        Set<String> keySet = formMap.getStringKeySet();
        GyLog.d("HTTP POST map:" + keySet.toString());
        for(String key : keySet){
            GyLog.d("HTTP POST params " + key + ":" + formMap.getStringValue(key));
        }
        
        getInstance().client.post(NetworkInitializer.resolve(url), formMap, new GyJsonHttpResponseHandler(httpCallback,
                requestParams));

    }

    public static void cancelAllRequests() {
        getInstance().client.cancelAllRequests(true);
    }

    /**
     * Lazy creation is guarded by the class lock, so concurrent first calls still build only one
     * client.
     */
    public synchronized static HttpProxy getInstance() {
        if (instance == null) {
            instance = new HttpProxy();
        }
        return instance;
    }
}
