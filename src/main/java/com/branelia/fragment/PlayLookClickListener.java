/*
 * Click handler that asks the look fragment to show its tutorial.
 */
package com.branelia.fragment;

import android.view.View;

class PlayLookClickListener implements View.OnClickListener {

    final PlayLookFragment playLookFragment;

    PlayLookClickListener(PlayLookFragment playLookFragment) {
        this.playLookFragment = playLookFragment;
    }

    @Override
    public void onClick(View v) {
        playLookFragment.showTutorial();
    }
}
