package com.branelia.fragment;

import android.view.View;

class StudyRecordSecondaryClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordSecondaryClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Praises the holder's record and passes zanAnimationView along to the fragment.
		holder.fragment.praise(holder.model, holder.zanAnimationView);
	}
}
