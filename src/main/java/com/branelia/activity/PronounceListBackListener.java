/*
 * Back-button click handler that closes the PronounceListActivity it was created with.
 */
package com.branelia.activity;

import android.view.View;

class PronounceListBackListener implements View.OnClickListener {

    final PronounceListActivity activity;
    PronounceListBackListener(PronounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
