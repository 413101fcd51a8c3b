/*
 * Appends one more page of words to a single word group, then redraws the voice analysis list from
 * the group response stored on the fragment.
 */
package com.branelia.fragment;

import com.branelia.network.model.WordAnalyseGroupModel;
import com.branelia.network.response.WordAnalysesResponse;
import com.cyrerex.lib.http.HttpCallback;

class VoiceAnalyseGroupMoreCallback extends
		HttpCallback<WordAnalysesResponse> {
	private final VoiceAnalyseFragment fragment;
	private final WordAnalyseGroupModel group;

	VoiceAnalyseGroupMoreCallback(VoiceAnalyseFragment fragment,
			WordAnalyseGroupModel group) {
		this.fragment = fragment;
		this.group = group;
	}

	@Override
	public void onSuccess(WordAnalysesResponse result) {
		handleResponse(result);
	}

	@Override
	public void onFailed(WordAnalysesResponse result, Throwable ex) {
		handleError(result, ex);
	}

	public void handleResponse(WordAnalysesResponse response) {
		fragment.showLoading(false);

		// Reset first, so an unsuccessful response or a null word list leaves the group with no
		// further pages.
		group.hasMore = false;
		if (response.isSuccess()) {
			if (response.wordsGroup != null) {
				// 处理单词是否有更多
				if (response.wordsGroup.size() == VoiceAnalyseFragment.pageSize) {
					// Only a full page counts as having more. A page one short of pageSize is
					// still appended, but it ends paging and pageIndex stays put.
					group.hasMore = true;
					group.pageIndex++;
				}
				
				group.wordGroups.addAll(response.wordsGroup);
				fragment.adapter.setData(fragment.response.wordGroupList,
						fragment.response.bookTypes);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A failed request leaves hasMore and pageIndex unchanged, so a later request for this group
	 * repeats the same page.
	 */
	public void handleError(WordAnalysesResponse response, Throwable tr) {
		fragment.showLoading(false);
	}

}
