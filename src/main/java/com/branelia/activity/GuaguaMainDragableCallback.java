/*
 * Data listener that, on any event it receives, enables dragging of the main layout only while a
 * user is logged in; the event type and payload are not read.
 */
package com.branelia.activity;

import com.branelia.UserSession;
import com.branelia.event.DataListener;
import com.branelia.event.EventType;

class GuaguaMainDragableCallback implements DataListener<Boolean> {
	
	final GuaguaMainActivity activity;

	GuaguaMainDragableCallback(GuaguaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataChanged(EventType event, Boolean data) {
		activity.dragLayout.setDragable(UserSession.getInstance().hasLoggedIn());
	}
}
