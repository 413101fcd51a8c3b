/*
 * Click handler that opens the city picker, but only when the activity has an area text view.
 */
package com.branelia.activity;

import android.view.View;

class CityPickClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	CityPickClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.areaText != null) {
			activity.openCityPicker();
		}

	}

}
