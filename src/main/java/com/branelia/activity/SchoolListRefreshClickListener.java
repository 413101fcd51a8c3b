/*
 * On click, runs the activity's filterSchools again; it does not call loadSchools.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 功能描述: 刷新事件
 */
class SchoolListRefreshClickListener implements View.OnClickListener {

    final SchoolListAcitity activity;

    SchoolListRefreshClickListener(SchoolListAcitity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterSchools();
    }
}
