/*
 * Makes the pronunciation list layout visible and turns off the activity's loading state. It does
 * nothing while listLayout is null.
 */
package com.branelia.activity;

import android.view.View;

class PronounceListShowProgressRunnable implements Runnable {
    final PronounceListActivity activity;
    PronounceListShowProgressRunnable(PronounceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if ( activity.listLayout != null ) {
            activity.listLayout.setVisibility(View.VISIBLE);
            activity.setLoading(false);
        }
    }
}
