package com.cyrerex.lib.http.net;

import java.util.Set;

/**
 * android-async-http request parameters, plus read access to the plain string values for logging.
 * Every put(String, int/long/String) lands in urlParams as a string.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams() {
        super();
    }

    /**
     * @return the keys of all string values put so far
     */
    public Set<String> getStringKeySet() {
        return urlParams.keySet();
    }

    /**
     * @return the string value stored under key, or null if there is none
     */
    public String getStringValue(String key) {
        return urlParams.get(key);
    }
}
