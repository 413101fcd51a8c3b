/*
 * Scrolls the fragment's scroll view so that the focused line sits at the top, or back to the top
 * when no line is focused.
 */
package com.branelia.fragment;

class PlayBaseScrollRunnable implements Runnable {
    final PlayBaseFragment playBaseFragment;

    PlayBaseScrollRunnable(PlayBaseFragment playBaseFragment) {
        this.playBaseFragment = playBaseFragment;
    }

    @Override
    public void run() {
        int scrollpostion = playBaseFragment.scrollView.getScrollY();

        if (playBaseFragment.focusedLine != null) {
            int top = playBaseFragment.focusedLine.getTop();
            // smoothScrollBy takes a distance, not a target, so the current offset is subtracted.
            // For example, top 800 with scrollY 300 scrolls by 500.
            playBaseFragment.scrollView.smoothScrollBy(0, top - scrollpostion);
        } else {
            // A distance of minus the current offset brings the view back to zero.
            playBaseFragment.scrollView.smoothScrollBy(0, 0 - scrollpostion);
        }
    }
}
