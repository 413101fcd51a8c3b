/*
 * Drag-state listener that passes each drag fraction to GuaguaMainActivity.applyDragOffset; the
 * open and close notifications are ignored.
 */
package com.branelia.activity;

import com.branelia.widget.DragStateListener;

class GuaguaMainDragListener implements DragStateListener {
	
	final GuaguaMainActivity activity;

	GuaguaMainDragListener(GuaguaMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
	}

	@Override
	public void onDrag(float percent) {
		activity.applyDragOffset(percent);
	}

	@Override
	public void onClose() {
	}
}
