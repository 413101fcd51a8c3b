/*
 * Rebuilds the school list from a school search reply. On success, allSchools is reset to the
 * default school followed by each returned school with a different name, and then filterSchools
 * and the empty view are applied. On failure, an empty filtered list gets a network error view
 * whose retry calls loadSchools.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.network.model.SchoolModel;
import com.branelia.network.response.SchoolsResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * 功能描述: 查找学校回调
 */
class SchoolSearchCallback extends HttpCallback<SchoolsResponse> {

    final SchoolListAcitity activity;

    SchoolSearchCallback(SchoolListAcitity activity) {
        this.activity = activity;
    }

    public void onSchoolsLoaded(SchoolsResponse response) {
        activity.showLoading(false);
        activity.allSchools.clear();
        // The default school is added even when the reply fails or is empty, so the list holds at
        // least that entry. Returned schools with the same name are skipped, so the default
        // appears only once.
        activity.allSchools.add(activity.defaultSchool);
        if (response.isSuccessWithoutToast() && response.schools.size() > 0) {
            for (SchoolModel school : response.schools) {
                //移除默认学校
                if (school.name.equals(activity.defaultSchool.name)) {
                    continue;
                }
                activity.allSchools.add(school);
            }
        }
        activity.filterSchools();
        activity.constructEmptyView(activity.listView, "没有搜索到相关的学校");
    }

    public void onSchoolsFailed(SchoolsResponse response, Throwable t) {
        activity.showLoading(false);
        if (activity.filteredSchools.size() == 0) {
            if (activity.listView != null) {
                View.OnClickListener listener = new SchoolSearchRetryClickListener(this);
                activity.createNetworkErrorNotifyView(activity.listView, listener);
                activity.schoolAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailed(SchoolsResponse result, Throwable t) {
        onSchoolsFailed(result, t);
    }

    @Override
    public void onSuccess(SchoolsResponse result) {
        onSchoolsLoaded(result);
    }
}
