/*
 * Click handler for the rank list's network error view; it reloads the callback's fragment as a
 * refresh.
 */
package com.branelia.fragment;

import android.view.View;

class RankSubRetryListener implements View.OnClickListener{
    final RankSubCallback callback;

    RankSubRetryListener(RankSubCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadRanks(true);
    }
}
