/*
 * Handles the reply to a hot-keywords request for the scene search screen. onSuccess and onFailed
 * forward to the two named handlers. Both handlers hide the loading indicator, and only a reply
 * whose isSuccess() is true passes its keyword list to the activity for display.
 */
package com.branelia.activity;

import com.branelia.network.response.HotKeywordsResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 热门关键词回调
 */
class HotKeywordsCallback extends HttpCallback<HotKeywordsResponse> {

    final SearchSceneActivity activity;

    HotKeywordsCallback(SearchSceneActivity activity) {
        this.activity = activity;
    }

    public void onHotKeywordsLoaded(HotKeywordsResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            activity.showHotWords(response.hotKeywords);
        }
    }

    public void onHotKeywordsFailed(HotKeywordsResponse response, Throwable t) {
        // On failure the keywords already on screen are left as they are.
        activity.showLoading(false);
    }

    @Override
    public void onFailed(HotKeywordsResponse result, Throwable t) {
        onHotKeywordsFailed(result, t);
    }

    @Override
    public void onSuccess(HotKeywordsResponse result) {
        onHotKeywordsLoaded(result);
    }
}
