/*
 * Click handler that opens the rank fragment's filter popup.
 */
package com.branelia.fragment;

import android.view.View;

class RankClickListener implements View.OnClickListener {

    final RankFragment rankFragment;

    RankClickListener(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onClick(View v) {
        rankFragment.showFilterPopup();
    }
}
