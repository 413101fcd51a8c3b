/*
 * Click handler that calls the study fragment's penalizeAndShowKeywords.
 */
package com.branelia.fragment;

import android.view.View;

class PlayStudyClickListener implements View.OnClickListener {

    final PlayStudyFrament playStudyFragment;

    PlayStudyClickListener(PlayStudyFrament playStudyFragment) {
        this.playStudyFragment = playStudyFragment;
    }

    @Override
    public void onClick(View v) {
        playStudyFragment.penalizeAndShowKeywords();
    }
}
