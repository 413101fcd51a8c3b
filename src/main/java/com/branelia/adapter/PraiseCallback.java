/*
 * Receives the result of a praise request for one study record and updates that record locally.
 */
package com.branelia.adapter;

import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class PraiseCallback extends HttpCallback<GyBaseResponse> {
	final StudyRecordAdapter adapter;
	final StudyRecordModel record;

	PraiseCallback(StudyRecordAdapter adapter, StudyRecordModel record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public void onSuccess(GyBaseResponse data) {
		adapter.activity.showLoading(false);
		// Only a successful response marks the record praised and adds one to zanNum (e.g. 4
		// becomes 5); notifyDataSetChanged then rebinds the rows so the new icon and count show
		// without a refetch.
		if (data.isSuccess()) {
			record.setIsPraise(true);
			record.zanNum = record.zanNum + 1;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailed(GyBaseResponse data, Throwable e) {
		// The loading indicator is hidden on failure as it is on success.
		adapter.activity.showLoading(false);
	}

}
