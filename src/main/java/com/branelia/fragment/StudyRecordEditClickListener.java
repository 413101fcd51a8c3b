package com.branelia.fragment;

import android.view.View;

class StudyRecordEditClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordEditClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Opens comments for the record currently bound to the holder.
		holder.fragment.openComment(holder.model);
	}
}
