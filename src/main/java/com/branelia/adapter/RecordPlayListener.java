/*
 * Sends a tap on a record's cover to the adapter's playRecord, reading holder.record at click time
 * so a recycled row uses its latest bound record.
 */
package com.branelia.adapter;

import android.view.View;

class RecordPlayListener implements View.OnClickListener {
	final StudyRecordViewHolder holder;

	RecordPlayListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.playRecord(holder.record);
	}

}
