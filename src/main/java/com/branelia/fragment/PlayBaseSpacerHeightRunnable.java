/*
 * Sizes a spacer view at the end of the line layout so that the added line and the spacer together
 * fill the scroll view's height. It does nothing while no added line exists, and it creates and
 * appends the spacer the first time it is needed.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.LinearLayout;

class PlayBaseSpacerHeightRunnable implements Runnable {

    final PlayBaseFragment playBaseFragment;

    PlayBaseSpacerHeightRunnable(PlayBaseFragment playBaseFragment) {
        this.playBaseFragment = playBaseFragment;
    }

    @Override
    public void run() {
        if (playBaseFragment.addLine != null) {
            if (playBaseFragment.placeholderView == null) {
                playBaseFragment.placeholderView = new View(playBaseFragment.getActivity());
                playBaseFragment.lineLayout.addView(playBaseFragment.placeholderView);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playBaseFragment.placeholderView.getLayoutParams();
            // Falls back to full-width, wrap-content params when the spacer has none.
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            params.height = playBaseFragment.scrollView.getHeight() - playBaseFragment.addLine.getHeight();
            playBaseFragment.placeholderView.setLayoutParams(params);
        }
    }
}
