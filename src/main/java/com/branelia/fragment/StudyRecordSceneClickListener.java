package com.branelia.fragment;

import android.view.View;

class StudyRecordSceneClickListener implements View.OnClickListener {

	private final StudyRecordViewHolder holder;

	StudyRecordSceneClickListener(StudyRecordViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Reads holder.model at click time, so a rebound holder opens its new record's scene.
		holder.fragment.openScene(holder.model);
	}
}
