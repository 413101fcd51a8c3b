/*
 * Opens comments for the record the shared view holder is bound to at click time, through the
 * holder's fragment.
 */
package com.branelia.fragment;

import android.view.View;

class StudyRecordCommentClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordCommentClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.openComment(holder.model);
	}
}
