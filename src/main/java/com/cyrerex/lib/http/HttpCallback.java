package com.cyrerex.lib.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.ActivityStack;
import com.cyrerex.lib.http.GyJsonHttpResponseHandler.GyRequestParams;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the parsed reply of one request. The reply is parsed into the type argument T given
 * where the subclass extends HttpCallback&lt;T&gt;. onSuccess gets any parsed reply, also one whose
 * flag reports an error, so handlers check isSuccess() themselves; onFailed gets (null, null) when
 * nothing could be parsed.
 */
public abstract class HttpCallback<T> {

    /**
     * Reply flag for a token that is no longer valid: the user has to log in again.
     */
    static final int FLAG_TOKEN_INVALID = 2;

    private GyRequestParams requestParams;

    public HttpCallback() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(T data, Throwable e);

    /**
     * @return the class the reply is parsed into: the type argument of the first generic
     *         HttpCallback superclass
     */
    public Class<?> getClazz() {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != HttpCallback.class) {
            clazz = clazz.getSuperclass();
        }
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return null;
    }

    /**
     * Set before the request is sent; null when the request is not cached.
     */
    public void setRequestParams(GyRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Called on the UI thread with the fresh parse of each reply (a response, the raw text, or null)
     * before onSuccess/onFailed. An invalid token leads to the relogin dialog; otherwise whether
     * isSuccess() may toast the reply's message follows showMsgToast().
     */
    public void dealResult(Object result) {
        if (result instanceof GyBaseResponse) {
            GyBaseResponse response = (GyBaseResponse) result;
            response.hideToast = !showMsgToast();
            if (response.flag == FLAG_TOKEN_INVALID) {
                showReloginDialog(response.getMessage());
            }
        }
    }

    /**
     * @return whether a failed reply's message is shown as a toast
     */
    public boolean showMsgToast() {
        return true;
    }

    /**
     * @return whether a cached reply of this request exists on disk
     */
    public boolean hasCacheData() {
        return requestParams != null && requestParams.cache
                && !TextUtils.isEmpty(requestParams.cacheName)
                && new File(AppEnvironment.getJsonDir(), requestParams.cacheName).exists();
    }

    /**
     * Shows the message over the top activity; its button sends the relogin broadcast.
     */
    private void showReloginDialog(String message) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new HttpCallbackOnClickListener(this))
                    .show();
        }
    }
}
