/*
 * When the filter popup closes, resets the filter button to its normal image.
 */
package com.branelia.fragment;

import android.widget.PopupWindow;

import com.branelia.glorymobi.R;

class RankDismissListener implements PopupWindow.OnDismissListener {

    final RankFragment rankFragment;

    RankDismissListener(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onDismiss() {
        rankFragment.filterButton.setImageResource(R.drawable.rank_filter_normal);
    }
}
