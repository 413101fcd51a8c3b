/*
 * Row click handler that opens the lesson home screen with the host dialog's activity, response
 * and scene, plus the lesson currently in the row. Before any lesson is bound, the click does
 * nothing.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.activity.LessonHomeActivity;

class LessonItemClickListener implements View.OnClickListener {

    final LessonItemHolder holder;

    LessonItemClickListener(LessonItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.lesson != null) {
            LessonHomeActivity.start(holder.host.activity, holder.host.response, holder.host.scene, holder.lesson);
        }
    }
}
