/*
 * Opens the lesson for the record held by a lesson row holder, going through that holder's
 * adapter.
 */
package com.branelia.adapter;

import android.view.View;

class CardSecondClickListener implements View.OnClickListener
{

    final StudyRecordViewHolder holder;

    CardSecondClickListener(StudyRecordViewHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        holder.adapter.openLesson(holder.record);
    }

}
