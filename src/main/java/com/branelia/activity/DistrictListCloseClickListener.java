/*
 * Closes the district list screen: a click on the attached view calls finish on the activity.
 */
package com.branelia.activity;

import android.view.View;

/**
 * 返回
 * 
 */
class DistrictListCloseClickListener implements View.OnClickListener {

	final DistrictListAcitity activity;

	DistrictListCloseClickListener(DistrictListAcitity activity) {
		this.activity = activity;
	}

    /**
     * 返回
     *
     * @param v
     */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
