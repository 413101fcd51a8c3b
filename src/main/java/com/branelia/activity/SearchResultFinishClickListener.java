/*
 * Closes the search result screen when the view it is attached to is clicked.
 */
package com.branelia.activity;

import android.view.View;

class SearchResultFinishClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchResultFinishClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
