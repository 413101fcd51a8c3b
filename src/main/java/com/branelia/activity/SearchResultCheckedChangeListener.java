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
        // The new filter state goes straight to loadResults as its flag, so checked and unchecked
        // match pull down and pull up.
        activity.loadResults(activity.filterFinished);
    }
}
