/*
 * Swaps in a new group response and redraws the list. Unlike the first-load callback, it does not
 * recompute each group's hasMore or copy book types into the fragment's bookTypes list.
 */
package com.branelia.fragment;

import com.branelia.network.response.WordAnalyseGroupResponse;
import com.cyrerex.lib.http.HttpCallback;

class VoiceAnalyseGroupsRefreshCallback extends
		HttpCallback<WordAnalyseGroupResponse> {
	private final VoiceAnalyseFragment fragment;

	VoiceAnalyseGroupsRefreshCallback(VoiceAnalyseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(WordAnalyseGroupResponse result) {
		handleResponse(result);
	}

	@Override
	public void onFailed(WordAnalyseGroupResponse result, Throwable ex) {
		handleError(result, ex);
	}

	public void handleResponse(WordAnalyseGroupResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			fragment.response = response;

			fragment.adapter.setData(fragment.response.wordGroupList,
					fragment.response.bookTypes);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Failure only hides loading; no retry view is offered here.
	 */
	public void handleError(WordAnalyseGroupResponse response, Throwable tr) {
		fragment.showLoading(false);
	}

}
