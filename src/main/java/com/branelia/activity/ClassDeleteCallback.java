/*
 * Handles the reply to a class delete request from the class list screen. The loading indicator is
 * hidden on every outcome. Only a clean success removes the given model from the shared class list
 * and refreshes the adapter.
 */
package com.branelia.activity;

import com.branelia.network.model.ClassModel;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 班级删除回调
 * 
 */
class ClassDeleteCallback extends HttpCallback<GyBaseResponse> {

    final ClassListActivity activity;
    final ClassModel model;

    ClassDeleteCallback(ClassListActivity activity, ClassModel model) {
        this.activity = activity;
        this.model = model;
    }

     /**
      * 班级删除
      *
      * @param resp
      */
    public void handleDelete(GyBaseResponse resp) {
        activity.showLoading(false);

        if (resp.isSuccessWithoutToast()) {
            // remove relies on ClassModel equality. If no element matches, the list is unchanged,
            // but the adapter is still refreshed.
            activity.classes.remove(model);
            activity.adapter.setClasses(activity.classes);
            activity.adapter.notifyDataSetChanged();
        }
    }

    // 删除失败
    public void handleDeleteError(GyBaseResponse resp, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onSuccess(GyBaseResponse response) {
        handleDelete(response);
    }

    @Override
    public void onFailed(GyBaseResponse response, Throwable e) {
        handleDeleteError(response, e);
    }
}
