/*
 * Refreshes the teacher home user info whenever its data event fires, ignoring both the event type
 * and the Boolean value.
 */
package com.branelia.fragment;

import com.branelia.event.DataListener;
import com.branelia.event.EventType;

class TeacherHomeDataListener implements DataListener<Boolean> {

	private final TeacherhHomeFragment fragment;

	TeacherHomeDataListener(TeacherhHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDataChanged(EventType type, Boolean data) {
		fragment.refreshUserInfo();
	}
}
