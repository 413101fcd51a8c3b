package com.branelia.activity;

import com.branelia.widget.BoundsChangeListener;

class ClassNoChangeListener implements BoundsChangeListener {

	final UserInfoActivity activity;
	String lastClassNo;

	ClassNoChangeListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores non-positive t or b; t <= b records classNoInput's text, t > b submits it if changed
	 * since a recorded value.
	 */
	@Override
	public void onBoundsChanged(int l, int t, int r, int b) {
		if (t > 0 && b > 0) {
			boolean down = t > b;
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
