/*
 * Page listener that wraps an optional listener and keeps GyTabHost in step with a ViewPager. Each
 * callback goes to the wrapped listener first. Scrolling then moves the host's indicator by page
 * index and fraction. Selection sets the host's tab index.
 */
package com.branelia.widget;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final GyTabHost host;
    final ViewPager.OnPageChangeListener listener;

    TabPageChangeListener(GyTabHost host, ViewPager.OnPageChangeListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int index) {
        if (listener != null) {
            listener.onPageScrollStateChanged(index);
        }
    }

    @Override
    public void onPageScrolled(int index, float offset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(index, offset, positionOffsetPixels);
        }
        // Index 1 with offset 0.5 means halfway between page 1 and page 2.
        host.moveIndicator(index, offset);
    }

    /**
     * The host's pageChangeListener, if set, also receives the selected index through
     * onPageSelected.
     */
    @Override
    public void onPageSelected(int index) {
        if (listener != null) {
            listener.onPageSelected(index);
        }
        host.setTabIndex(index);
        if (host.pageChangeListener != null) {
            host.pageChangeListener.onPageSelected(index);
        }
    }
}
