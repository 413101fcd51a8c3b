/*
 * Opens the record of the holder's current model through the holder's fragment when the view is
 * clicked.
 */
package com.branelia.fragment;

import android.view.View;

class StudyRecordPkClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordPkClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.openRecord(holder.model);
	}
}
