package com.branelia.activity;

import com.branelia.widget.BoundsChangeListener;

class ClassNoChangeListener implements BoundsChangeListener {

	final UserInfoActivity activity;
	String lastClassNo;

	ClassNoChangeListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores non-positive h or oldh; h <= oldh records classNoInput's text, h > oldh submits it if
	 * changed since a recorded value.
	 */
	@Override
	public void onBoundsChanged(int w, int h, int oldw, int oldh) {
		if (h > 0 && oldh > 0) {
			boolean down = h > oldh;
			if (!down) {
				lastClassNo = activity.classNoInput.getText().toString();
			} else {
				String newClassNo = activity.classNoInput.getText().toString();
				if (lastClassNo != null && !lastClassNo.equals(newClassNo)) {
					activity.submitClassNo(newClassNo);
				}
			}
		}
	}
}
