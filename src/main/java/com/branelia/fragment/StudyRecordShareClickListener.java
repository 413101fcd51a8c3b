/*
 * Asks the holder's fragment to share the record the holder is bound to when the click happens.
 */
package com.branelia.fragment;

import android.view.View;

class StudyRecordShareClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordShareClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.share(holder.model);
	}
}
