/*
 * On click, marks the data of the fragment's added line as focused, makes that data the focus line
 * and pauses the activity's video.
 */
package com.branelia.fragment;

import android.view.View;

class PlayBaseItemClickListener implements View.OnClickListener {

    final PlayBaseFragment playBaseFragment;

    PlayBaseItemClickListener(PlayBaseFragment playBaseFragment) {
        this.playBaseFragment = playBaseFragment;
    }

    @Override
    public void onClick(View v) {
        // Needs addLine to be set. The flag is set before setFocusLine, so the data is already
        // marked focused when it is applied.
        playBaseFragment.addLine.getData().isFocused = true;
        playBaseFragment.setFocusLine(playBaseFragment.addLine.getData());
        playBaseFragment.playActivity.getVideoView().pause();
    }
}
