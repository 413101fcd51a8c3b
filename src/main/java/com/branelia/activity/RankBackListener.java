/*
 * Back-button click handler that closes the RankActivity it holds.
 */
package com.branelia.activity;

import android.view.View;

class RankBackListener implements View.OnClickListener {
    final RankActivity activity;
    RankBackListener(RankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
