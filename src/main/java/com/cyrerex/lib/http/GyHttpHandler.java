package com.cyrerex.lib.http;

import com.branelia.network.response.RanksResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback that works on the raw reply text instead of a parsed response: a JSON reply goes to
 * onSuccess(200, text), and onFinish() runs once the request is over, whatever the outcome.
 */
public class GyHttpHandler extends HttpCallback<RanksResponse> {

    private JSONObject json;

    public GyHttpHandler() {
        super();
    }

    /**
     * Asks for the reply as text: Gson cannot read a JSON object into a String, so the parse step
     * hands the raw text to dealResult.
     */
    @Override
    public Class<?> getClazz() {
        return String.class;
    }

    @Override
    public void dealResult(Object result) {
        super.dealResult(result);
        if (result instanceof String) {
            try {
                json = new JSONObject((String) result);
            } catch (JSONException e) {
                // not a reply but the text of a failed request
                return;
            }
            onSuccess(200, (String) result);
        }
    }

    /**
     * Called with the text of a JSON reply; getJson_r_elements() reads from it.
     */
    public void onSuccess(int statusCode, String content) {
    }

    /**
     * @return the array at r.elements of the reply, or null if it has none
     */
    public JSONArray getJson_r_elements() {
        if (json == null) {
            return null;
        }
        JSONObject r = json.optJSONObject("r");
        return r == null ? null : r.optJSONArray("elements");
    }

    /**
     * Called last for every request.
     */
    public void onFinish() {
    }

    @Override
    public void onSuccess(RanksResponse data) {
        onFinish();
    }

    @Override
    public void onFailed(RanksResponse data, Throwable e) {
        onFinish();
    }
}
