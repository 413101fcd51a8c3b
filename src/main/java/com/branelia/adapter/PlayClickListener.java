/*
 * Tap handler for a row's play button that asks the adapter to replay the study record the holder
 * currently shows.
 */
package com.branelia.adapter;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final StudyRecordViewHolder2 holder;
    PlayClickListener(StudyRecordViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.playRecord(holder.record);
    }
}
