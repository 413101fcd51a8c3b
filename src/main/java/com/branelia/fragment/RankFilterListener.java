/*
 * Title bar button handler: index 0 shows the rank fragment's main tabs, and any other index hides
 * them.
 */
package com.branelia.fragment;

import com.branelia.widget.TitleBarButtonListener;

class RankFilterListener implements TitleBarButtonListener {

    final RankFragment rankFragment;

    RankFilterListener(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onTitleButtonClick(int forwardOrBackward) {
        rankFragment.setMainTabsVisible(forwardOrBackward == 0);
    }
}
