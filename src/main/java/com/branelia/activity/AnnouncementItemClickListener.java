/*
 * Row click handler that opens the detail screen for whichever announcement its holder is bound to
 * at the moment of the click.
 */
package com.branelia.activity;

import android.view.View;

class AnnouncementItemClickListener implements View.OnClickListener {

	final AnnouncementViewHolder holder;

	AnnouncementItemClickListener(AnnouncementViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		AnnouncementDetailActivity.start(holder.activity, holder.announcement);
	}
}
