/*
 * When the filter popup closes, the title bar's right icon is set back to the normal filter
 * drawable.
 */
package com.branelia.activity;

import android.widget.PopupWindow;

import com.branelia.glorymobi.R;

class StudentPageDismissListener implements PopupWindow.OnDismissListener {
    StudentPageDismissListener(StudentPageActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.titleBar.setRightDrawable(R.drawable.btn_filter_normal);
    }

    final StudentPageActivity activity;
}
