package com.branelia.activity;

import android.view.View;

/**
 * Runs the city search when clicked.
 */
class CityListConfirmListener implements View.OnClickListener {
    final CityListAcitity cityListActivity;

    CityListConfirmListener(CityListAcitity cityListActivity) {
        this.cityListActivity = cityListActivity;
    }

    @Override
    public void onClick(View v) {
        cityListActivity.submitSearch();
    }
}
