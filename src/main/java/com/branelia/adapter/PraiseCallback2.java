/*
 * HTTP callback for a praise request on one study record. Both outcomes hide the loading
 * indicator. Only a response reporting success marks the record praised, increments its zanNum and
 * refreshes the list, so a failed request leaves the record unchanged.
 */
package com.branelia.adapter;

import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class PraiseCallback2 extends HttpCallback<GyBaseResponse> {

    final StudyRecordAdapter2 adapter;
    final StudyRecordModel record;

    PraiseCallback2(StudyRecordAdapter2 adapter, StudyRecordModel record) {
        this.adapter = adapter;
        this.record = record;
    }

    public void onPraiseLoaded(GyBaseResponse res) {
        adapter.activity.showLoading(false);
        if (res.isSuccess()) {
            record.setIsPraise(true);
            record.zanNum++;
            adapter.notifyDataSetChanged();
        }
    }

    public void onPraiseFailed(GyBaseResponse res, Throwable error) {
        adapter.activity.showLoading(false);
    }

    @Override
    public void onFailed(GyBaseResponse res, Throwable error) {
        onPraiseFailed(res, error);
    }

    @Override
    public void onSuccess(GyBaseResponse res) {
        onPraiseLoaded(res);
    }
}
