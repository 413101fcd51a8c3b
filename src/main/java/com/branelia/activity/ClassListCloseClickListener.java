/*
 * Closes the class list screen: a click calls finish on the activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 关闭监听
 * 
 */
class ClassListCloseClickListener implements View.OnClickListener {

	final ClassListActivity activity;

	ClassListCloseClickListener(ClassListActivity activity) {
		this.activity = activity;
	}

    /**
     * 关闭监听
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
