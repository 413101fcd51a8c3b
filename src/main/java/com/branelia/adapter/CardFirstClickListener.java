/*
 * Opens the comment screen for the record held by a lesson row holder, going through that holder's
 * adapter.
 */
package com.branelia.adapter;

import android.view.View;

class CardFirstClickListener implements View.OnClickListener
{

    final StudyRecordViewHolder holder;

    CardFirstClickListener(StudyRecordViewHolder h) {
        holder = h;
    }

    public void onClick(View v) {
        holder.adapter.openComment(holder.record);
    }

}
