/*
 * Hands the record bound to the holder at click time to the holder's adapter to view.
 */
package com.branelia.adapter;

import android.view.View;

class RecordSceneClickListener implements View.OnClickListener {
    final StudyRecordViewHolder2 holder;
    RecordSceneClickListener(StudyRecordViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.viewRecord(holder.record);
    }
}
