/*
 * Closes the school list screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 功能描述: 选择完成事件
 */
class SchoolListFinishClickListener implements View.OnClickListener {

    final SchoolListAcitity activity;

    SchoolListFinishClickListener(SchoolListAcitity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
