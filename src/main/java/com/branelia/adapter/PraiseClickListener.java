/*
 * Tap handler for the praise button; hands the holder's record and its animation view to the
 * adapter, which plays the praise animation on that view.
 */
package com.branelia.adapter;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
    final StudyRecordViewHolder2 holder;
    PraiseClickListener(StudyRecordViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.praiseRecord(holder.record, holder.zanAnimationView);
    }
}
