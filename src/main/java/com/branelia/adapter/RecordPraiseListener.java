/*
 * Passes a tap on the praise button to the adapter along with the row's current record and the
 * view it animates.
 */
package com.branelia.adapter;

import android.view.View;

class RecordPraiseListener implements View.OnClickListener {
	final StudyRecordViewHolder holder;

	RecordPraiseListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.praise(holder.record, holder.zanAnimationView);
	}

}
