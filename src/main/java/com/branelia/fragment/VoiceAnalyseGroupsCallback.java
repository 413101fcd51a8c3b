/*
 * Handles the first word group listing for the voice analysis fragment. It stores the response,
 * copies its book types into the fragment's own list and marks which groups can page further. On
 * failure with an empty adapter, it shows a retry view that reruns loadClassWords.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.model.WordAnalyseGroupModel;
import com.branelia.network.response.WordAnalyseGroupResponse;
import com.cyrerex.lib.http.HttpCallback;

class VoiceAnalyseGroupsCallback extends
		HttpCallback<WordAnalyseGroupResponse> {
	final VoiceAnalyseFragment fragment;

	VoiceAnalyseGroupsCallback(VoiceAnalyseFragment fragment) {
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
			// 清理数据
			fragment.bookTypes.clear();
			fragment.bookTypes.addAll(response.bookTypes);

			// 处理是否可以加载更多
			for (WordAnalyseGroupModel item : fragment.response.wordGroupList) {
				// A group has more only when its first page came back exactly pageSize long; a
				// null word list counts as having no more.
				if (item.wordGroups != null
						&& item.wordGroups.size() == VoiceAnalyseFragment.pageSize) {
					item.hasMore = true;
				} else {
					item.hasMore = false;
				}
			}

			// The empty view is built only when wordList is not null.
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

		// 如果列表无数据,显示网络错误重试界面
		if (fragment.adapter.getCount() == 0) {
			View.OnClickListener retryListener = new VoiceAnalyseGroupsRetryClickListener(
					this);
			fragment.createNetworkErrorNotifyView(fragment.wordList,
					retryListener);
		}
	}

}
