/*
 * Sends a praise for the holder's current record along with its zanAnimationView, reading both at
 * click time.
 */
package com.branelia.fragment;

import android.view.View;

class StudyRecordPraiseClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordPraiseClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.praise(holder.model, holder.zanAnimationView);
	}
}
