/*
 * Maps end-view buttons in listen mode. Indexes 1 and 2 both switch to the fragment's current
 * study mode, and any other index, including 0, is ignored.
 */
package com.branelia.fragment;

import com.branelia.widget.CaptionPkEndButtonListener;

class PlayListenOptionListener implements CaptionPkEndButtonListener {

    final PlayListenFragment playListenFragment;

    PlayListenOptionListener(PlayListenFragment playListenFragment) {
        this.playListenFragment = playListenFragment;
    }

    @Override
    public void onButtonClick(int buttonIndex) {
        if (buttonIndex == 1) {
            playListenFragment.onModeChanged(playListenFragment.getStudyMode());
        } else if (buttonIndex == 2) {
            playListenFragment.onModeChanged(playListenFragment.getStudyMode());
        }
    }
}
