/*
 * Reloads the voice analysis word groups: it stores the response, marks the groups whose word list
 * fills a page as having more, builds the empty view and redraws. Unlike the first-load callback,
 * it leaves the fragment's bookTypes list as it is, and its retry view calls loadUserWords.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.WordAnalyseGroupModel;
import com.branelia.network.response.WordAnalyseGroupResponse;
import com.cyrerex.lib.http.HttpCallback;

class VoiceAnalyseGroupsReloadCallback extends
		HttpCallback<WordAnalyseGroupResponse> {
	final VoiceAnalyseFragment fragment;

	VoiceAnalyseGroupsReloadCallback(VoiceAnalyseFragment fragment) {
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
			// After this, the adapter draws only the group objects of the new response.
			fragment.response = response;

			// 处理是否可以加载更多
			for (WordAnalyseGroupModel item : fragment.response.wordGroupList) {
				// A group returning exactly pageSize words gets hasMore true; fewer words, or a
				// null list, give false.
				if (item.wordGroups != null
						&& item.wordGroups.size() == VoiceAnalyseFragment.pageSize) {
					item.hasMore = true;
				} else {
					item.hasMore = false;
				}
			}

			if (fragment.wordList != null) {
				fragment.constructEmptyView(fragment.wordList, "暂无数据");
			}

			fragment.adapter.setData(fragment.response.wordGroupList,
					fragment.response.bookTypes);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	public void handleError(WordAnalyseGroupResponse response, Throwable tr) {
		fragment.showLoading(false);

		// 如果列表无数据，显示网络错误重试界面
		if (fragment.adapter.getCount() == 0) {
			View.OnClickListener retryListener = new VoiceAnalyseGroupsReloadClickListener(this);
			fragment.createNetworkErrorNotifyView(fragment.wordList,
					retryListener);
		}
	}

}
