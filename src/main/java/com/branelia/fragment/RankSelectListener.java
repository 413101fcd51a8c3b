/*
 * On item selection, tells the rank pager adapter the chosen page index, and the label and object
 * are ignored.
 */
package com.branelia.fragment;

import com.branelia.widget.ItemSelectListener;

class RankSelectListener implements ItemSelectListener {

    final RankFragment rankFragment;

    RankSelectListener(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onItemSelected(int i, String s, Object o) {
        rankFragment.pagerAdapter.notifyPageSelected(i);
    }
}
