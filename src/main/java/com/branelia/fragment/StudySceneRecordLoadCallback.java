/*
 * Applies one page of study scene records to its fragment. A refresh replaces the record list and
 * a load-more appends to it. Each non-empty page advances the fragment's page counter and sets
 * hasMore. A failure shows a toast, and if a refresh left the list empty, a retry view is added
 * whose click starts a new refresh.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.glorymobi.R;
import com.branelia.network.response.StudySceneRecordsResponse;
import com.cyrerex.lib.http.HttpCallback;

class StudySceneRecordLoadCallback extends
		HttpCallback<StudySceneRecordsResponse> {
	final StudySceneRecordFragment fragment;
	private final boolean isRefresh;

	StudySceneRecordLoadCallback(StudySceneRecordFragment fragment,
			boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(StudySceneRecordsResponse result) {
		handleResponse(result);
	}

	@Override
	public void onFailed(StudySceneRecordsResponse result, Throwable ex) {
		handleError(result, ex);
	}

	public void handleResponse(StudySceneRecordsResponse response) {
		// The loading and refresh indicators are stopped before the detach check, so they end even
		// when the fragment has no activity or view.
		fragment.showLoading(false);
		fragment.onRefreshComplete(fragment.listView);

		if (fragment.getActivity() == null || fragment.getView() == null) {
			return;
		}

		if (isRefresh) {
			fragment.records.clear();
		}

		// hasMore and page change only on a non-empty page. For example, page 2 with 10 records
		// becomes page 3, while an empty page leaves page at 2 and hasMore false.
		fragment.hasMore = false;
		if (response.studySceneRecordModels != null
				&& response.studySceneRecordModels.size() > 0) {
			fragment.hasMore = true;
			fragment.page++;
			fragment.records.addAll(response.studySceneRecordModels);
		}

		// A null list on a load-more gives no toast; only an explicitly empty list does.
		if (!isRefresh && response.studySceneRecordModels != null
				&& response.studySceneRecordModels.size() == 0) {
			fragment.showToast(R.string.network_no_more_data);
		}

		if (fragment.listView != null
				&& fragment.listView.getRefreshableView().getEmptyView() == null) {
			fragment.constructEmptyView(fragment.listView.getRefreshableView(),
					"记录为空");
		}

		if (fragment.adapter != null) {
			fragment.adapter.setRecords(fragment.records);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	public void handleError(StudySceneRecordsResponse response, Throwable tr) {
		fragment.showLoading(false);
		fragment.onRefreshComplete(fragment.listView);
		fragment.showToast(R.string.network_error);

		if (isRefresh && fragment.records.size() == 0 && fragment.listView != null
				&& fragment.getActivity() != null) {

			// 下拉刷新失败,显示重试界面
			View.OnClickListener retryListener = new StudySceneRecordRetryClickListener(this);

			fragment.createNetworkErrorNotifyView(
					fragment.listView.getRefreshableView(), retryListener);
		}
	}

}
