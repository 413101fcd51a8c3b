/*
 * ShortenDescriptionTask installs this only when the description overflows; tapping hides the
 * shortened layout and shows the full one.
 */
package com.branelia.adapter;

import android.view.View;

class ExpandDescriptionClickListener implements View.OnClickListener {
	final ShortenDescriptionTask task;
	
	ExpandDescriptionClickListener(ShortenDescriptionTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.holder.limitLayout.setVisibility(View.GONE);
		task.holder.fullLayout.setVisibility(View.VISIBLE);
	}
}
