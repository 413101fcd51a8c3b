package com.branelia.activity;

import android.widget.CompoundButton;

class SearchResultCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final SearchResultActivity activity;

    SearchResultCheckedChangeListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.filterFinished = isChecked;
        // The filter is stored before the reload so that loadResults(true) sees the new value.
        activity.loadResults(true);
    }
}
