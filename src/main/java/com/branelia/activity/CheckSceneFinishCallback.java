/*
 * Handles the reply to a request for a student's finished study records. On any reply it hides
 * loading and ends the pull-to-refresh. On success it fills the activity's shared records list
 * with only entries whose finishStatus is 1, then hands that list to the adapter and redraws. The
 * refreshOnSuccess flag chooses between replacing the list and appending to it.
 */
package com.branelia.activity;


import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.response.StuSceneFinishInfoResponse;
import com.cyrerex.lib.http.HttpCallback;

class CheckSceneFinishCallback extends HttpCallback<StuSceneFinishInfoResponse> {
    final CheckStudentSceneActivity checkSceneActivity;
    /**
     * When true, the old records are cleared before the new ones are added; when false, new
     * records are appended to those already shown.
     */
    final boolean refreshOnSuccess;

    CheckSceneFinishCallback(CheckStudentSceneActivity checkSceneActivity, boolean refreshOnSuccess) {
        this.checkSceneActivity = checkSceneActivity;
        this.refreshOnSuccess = refreshOnSuccess;
    }

    public void handleSuccess(StuSceneFinishInfoResponse response) {
        checkSceneActivity.showLoading(false);
        checkSceneActivity.listView.onRefreshComplete();
        if (response.isSuccess()) {
            if (checkSceneActivity.listView != null) {
                // The empty view is set up only after a successful reply, so an empty list then
                // shows the no-records text.
                checkSceneActivity.constructEmptyView(checkSceneActivity.listView.getRefreshableView(),
                        "还没学习记录");
            }
            if (refreshOnSuccess) {
                checkSceneActivity.records.clear();
            }
            if (response.studyRecordModels != null) {
                for (StudyRecordModel model : response.studyRecordModels) {
                    // Only records with finishStatus 1 are kept; any other status is skipped.
                    if (model.finishStatus == 1) {
                        checkSceneActivity.records.add(model);
                    }
                }
            }
            checkSceneActivity.adapter.setRecords(checkSceneActivity.records);
            checkSceneActivity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed reply leaves records and the adapter unchanged and only stops the loading
     * indicators.
     */
    public void handleFailure(StuSceneFinishInfoResponse response, Throwable e) {
        checkSceneActivity.showLoading(false);
        checkSceneActivity.listView.onRefreshComplete();
    }

    @Override
    public void onFailed(StuSceneFinishInfoResponse data, Throwable e) {
        handleFailure(data, e);
    }

    @Override
    public void onSuccess(StuSceneFinishInfoResponse data) {
        handleSuccess((StuSceneFinishInfoResponse) data);
    }
}
