/*
 * Click handler that asks the AnalyseVoiceActivity it holds to show its filter popup each time the
 * attached view is tapped.
 */
package com.branelia.activity;

import android.view.View;

class AnalyseVoiceStartListener implements View.OnClickListener {
    final AnalyseVoiceActivity activity;
    AnalyseVoiceStartListener(AnalyseVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFilterPopup();
    }
}
