/*
 * Click handler that closes the AnalyseVoiceActivity it was created with by calling its finish
 * method whenever the attached view is tapped.
 */
package com.branelia.activity;

import android.view.View;

class AnalyseVoiceFinishListener implements View.OnClickListener {
    final AnalyseVoiceActivity activity;
    AnalyseVoiceFinishListener(AnalyseVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
