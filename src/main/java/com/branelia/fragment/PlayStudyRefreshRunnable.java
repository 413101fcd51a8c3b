/*
 * Runnable that redraws the study fragment's lines on whichever thread runs it.
 */
package com.branelia.fragment;

class PlayStudyRefreshRunnable implements Runnable {

    final PlayStudyFrament playStudyFragment;

    PlayStudyRefreshRunnable(PlayStudyFrament playStudyFragment) {
        this.playStudyFragment = playStudyFragment;
    }

    @Override
    public void run() {
        playStudyFragment.refreshLines();
    }
}
