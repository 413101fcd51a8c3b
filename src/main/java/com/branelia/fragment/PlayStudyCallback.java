/*
 * On a character click, turns edit mode on, but only while the keyboard is hidden and the video is
 * paused. Otherwise the click is ignored.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.widget.CharClickListener;

class PlayStudyCallback implements CharClickListener {

    final PlayStudyFrament playStudyFragment;

    PlayStudyCallback(PlayStudyFrament playStudyFragment) {
        this.playStudyFragment = playStudyFragment;
    }

    @Override
    public void onCharClick() {
        if (playStudyFragment.getKeyboard().getVisibility() == View.GONE && playStudyFragment.getPlayActivity().getVideoView().isPaused()) {
            playStudyFragment.setEditMode2(true);
        }
    }
}
