/*
 * Retry handler for a failed first load; it asks the activity to reload announcements with refresh
 * set, so old rows are cleared.
 */
package com.branelia.activity;

import android.view.View;

class AnnouncementRetryListener implements View.OnClickListener {

	final AnnouncementsLoadCallback callback;

	AnnouncementRetryListener(AnnouncementsLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		callback.activity.loadAnnouncements(true);
	}
}
