/*
 * Sizes a spacer view at the end of the line layout so that the child three places from the end,
 * plus the spacer, fill the scroll view's height. On the first run it creates the spacer and
 * appends it, and later runs reuse it.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.LinearLayout;

class PlayBaseSpacerChildRunnable implements Runnable {
    final PlayBaseFragment playBaseFragment;

    PlayBaseSpacerChildRunnable(PlayBaseFragment playBaseFragment) {
        this.playBaseFragment = playBaseFragment;
    }

    @Override
    public void run() {
        if (playBaseFragment.placeholderView == null) {
            playBaseFragment.placeholderView = new View(playBaseFragment.getActivity());
            playBaseFragment.lineLayout.addView(playBaseFragment.placeholderView);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playBaseFragment.placeholderView.getLayoutParams();
        // Falls back to full-width, wrap-content params when the spacer has none.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // With two or fewer children the spacer is not resized. For example, a scroll view 1200
        // high and a chosen child 300 high give a spacer of 900. A child taller than the scroll
        // view gives a negative height.
        if (playBaseFragment.lineLayout.getChildCount() > 2) {
            View view = playBaseFragment.lineLayout.getChildAt(playBaseFragment.lineLayout.getChildCount() - 3);
            params.height = playBaseFragment.scrollView.getHeight() - view.getHeight();
            playBaseFragment.placeholderView.setLayoutParams(params);
        }
    }
}
