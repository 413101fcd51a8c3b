/*
 * Opens the lesson screen for this row's lesson, passing along the adapter's whole scene response
 * and its scene model.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.activity.LessonHomeActivity;

class LessonClickListener implements View.OnClickListener {
	final LessonViewHolder holder;

	LessonClickListener(LessonViewHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		LessonHomeActivity.start(holder.adapter.activity, holder.adapter.sceneInfo, holder.adapter.sceneInfo.sceneInfo, holder.lesson);
	}
}
