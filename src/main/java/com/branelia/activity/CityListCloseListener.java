package com.branelia.activity;

import android.view.View;

/**
 * Closes CityListAcitity when clicked.
 */
class CityListCloseListener implements View.OnClickListener {
    final CityListAcitity cityListActivity;

    CityListCloseListener(CityListAcitity cityListActivity) {
        this.cityListActivity = cityListActivity;
    }

    @Override
    public void onClick(View v) {
        cityListActivity.finish();
    }
}
