/*
 * Tap handler that opens the comment screen, via the adapter, for the study record the holder
 * currently shows.
 */
package com.branelia.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final StudyRecordViewHolder2 holder;
    CommentClickListener(StudyRecordViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.openComment(holder.record);
    }
}
