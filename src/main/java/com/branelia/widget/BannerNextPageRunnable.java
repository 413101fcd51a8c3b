/*
 * Advances a banner pager by one page and wraps from the last page back to the first; with no
 * adapter it does nothing.
 */
package com.branelia.widget;

import android.support.v4.view.PagerAdapter;

class BannerNextPageRunnable implements Runnable {

    final GyBannerViewPager pager;

    BannerNextPageRunnable(GyBannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {

        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {

            int index = pager.getCurrentItem();
            // At the last index it jumps to page 0 without animation. With 5 pages, index 4 goes
            // to 0, while index 2 animates to 3.
            if (index == adapter.getCount() - 1) {
                pager.setCurrentItem(0, false);
            } else {
                pager.setCurrentItem(index + 1, true);
            }
        }
    }
}
