package com.cyrerex.lib.http.net;

/**
 * The android-async-http client under this package's name; HttpProxy keeps one shared instance.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {

    public AsyncHttpClient() {
        super();
    }
}
