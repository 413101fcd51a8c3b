/*
 * Parses a reply off the main thread and delivers it to the HttpCallback on the main thread.
 * doInBackground records the first parse as reqResult and caches the raw text when it is a
 * successful GyBaseResponse. Otherwise it replaces the result with the parsed cache copy.
 * onPostExecute passes reqResult to dealResult, then calls onSuccess or onFailed depending on the
 * final result's type.
 */
package com.cyrerex.lib.http;

import android.os.AsyncTask;

import com.branelia.network.model.GyBaseModel;
import com.branelia.network.response.GyBaseResponse;

class ParseResultDataTask extends AsyncTask<String, Void, Object> {

    final GyJsonHttpResponseHandler handler;

    /**
     * Written in doInBackground and read in onPostExecute, it keeps the direct parse even when the
     * cache copy replaces the returned result.
     */
    private Object reqResult;
    
    ParseResultDataTask(GyJsonHttpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;
        if (params != null && params.length > 0) {
            result = handler.parseJson(params[0]);
        }
        // Captured before the fallback, so dealResult sees what the server sent, not the cached
        // copy.
        reqResult = result;
        
        // For example, a GyBaseResponse for which isSuccessWithoutToast is false is neither saved
        // nor replaced, so the callback gets the server's failure model.
        if(result != null && result instanceof GyBaseResponse){
            GyBaseResponse baseModel = (GyBaseResponse)result;
            if( baseModel != null && baseModel.isSuccessWithoutToast()){
                handler.saveJson(handler.requestParams, params[0]);
            }
        }else{
            // not GyBaseResponse 
            String json = handler.loadJson(handler.requestParams);
            result = handler.parseJson(json);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {

        // Exceptions thrown by the callback are printed and swallowed here, so they do not escape
        // onPostExecute.
        try {
            handler.httpCallback.dealResult(reqResult);
            if (result != null && result instanceof GyBaseModel) {
                handler.httpCallback.onSuccess(result);
            } else if (result != null && result instanceof Exception) {
                handler.httpCallback.onFailed(null, (Exception) result);
            } else {
                handler.httpCallback.onFailed(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
