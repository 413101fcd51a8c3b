/*
 * Builds paged requests for the hot keyword list and for keyword scene search. Both send the page
 * number and page size under the nowpage and onepagecount keys.
 */
package com.branelia.network.api;

import com.branelia.network.response.HotKeywordsResponse;
import com.branelia.network.response.ScenesResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.http.HttpRequestParams;

public class SearchApi extends BaseApi {
	public static void getHotwordList(int page, int pageSize,
			final HttpCallback<HotKeywordsResponse> callback) {
		final HttpRequestParams params = new HttpRequestParams(
				"tgetHotwordList");
		params.put("nowpage", page);
		params.put("onepagecount", pageSize);
		// Only the hot word list passes cache parameters, keyed by the command name. The flag
		// argument is true only when page is 1.
		post(params, callback,
				buildCacheParams(params.getCommand(), page == 1));
	}

	public static void searchScene(int page, int pageSize, String keyword,
			final HttpCallback<ScenesResponse> callback) {
		final HttpRequestParams params = new HttpRequestParams(
				"tgetSearchSceneList");
		params.put("nowpage", page);
		params.put("onepagecount", pageSize);
		params.put("keyword", keyword);
		// Search results get no cache parameters, and the keyword is sent unchanged.
		post(params, callback);
	}

}
