package com.cyrerex.lib.http.net;

/**
 * android-async-http text response handler under this package's name. The byte[] callbacks decode
 * the body (UTF-8 by default) and pass it on to the String callbacks.
 */
public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

    public TextHttpResponseHandler() {
        super();
    }
}
