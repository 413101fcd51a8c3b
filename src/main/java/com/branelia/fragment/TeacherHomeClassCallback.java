/*
 * Feeds the class list result back into the teacher home fragment. On both success and failure it
 * stops the loading and pull-to-refresh indicators before touching the list.
 */
package com.branelia.fragment;

import com.branelia.network.response.ClassResponse;
import com.cyrerex.lib.http.HttpCallback;

class TeacherHomeClassCallback extends HttpCallback<ClassResponse> {

	private final TeacherhHomeFragment fragment;

	TeacherHomeClassCallback(TeacherhHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ClassResponse result) {
		handleResponse(result);
	}

	@Override
	public void onFailed(ClassResponse result, Throwable ex) {
		handleError(result, ex);
	}

	public void handleResponse(ClassResponse response) {
		fragment.showLoading(false);
		// 停止刷新
		fragment.pullRefreshList.onRefreshComplete();

		if (response.isSuccess()) {
			// The fragment's class list is replaced only when the call succeeds with non-null
			// items; otherwise the old list and the adapter stay as they were.
			if (response.classItems != null) {
				fragment.classModels.clear();
				fragment.classModels.addAll(response.classItems);
				fragment.adapter.setClasses(fragment.classModels);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	public void handleError(ClassResponse response, Throwable tr) {
		fragment.showLoading(false);
		// 停止刷新
		fragment.pullRefreshList.onRefreshComplete();
		// On failure the adapter is rebound to the classes it already had.
		fragment.adapter.setClasses(fragment.classModels);
		fragment.adapter.notifyDataSetChanged();
	}

}
