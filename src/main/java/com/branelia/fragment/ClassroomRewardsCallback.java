/*
 * Takes the daily rewards HTTP result for the classroom fragment and passes it to showDayRewards
 * only on success. Both callback entry points just forward to the handle methods.
 */
package com.branelia.fragment;

import com.branelia.network.response.DayRewardsResponse;
import com.cyrerex.lib.http.HttpCallback;

class ClassroomRewardsCallback extends HttpCallback<DayRewardsResponse> {
	private final ClassroomFragment fragment;

	ClassroomRewardsCallback(ClassroomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(DayRewardsResponse result) {
		handleResponse(result);
	}

	@Override
	public void onFailed(DayRewardsResponse result, Throwable ex) {
		handleError(result, ex);
	}

	public void handleResponse(DayRewardsResponse response) {
		// A response that fails isSuccessWithoutToast is dropped with no change to the UI.
		if (response.isSuccessWithoutToast()) {
			fragment.showDayRewards(response);
		}
	}

	public void handleError(DayRewardsResponse response, Throwable tr) {
		// 不提示错误
	}

}
