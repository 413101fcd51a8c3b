/*
 * Tab click handler that moves the optional pager to this tab's index and then tells the host to
 * select that tab. Without a pager, only the host's tab changes.
 */
package com.branelia.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabClickListener implements View.OnClickListener {

    final GyTabHost host;
    final ViewPager pager;
    final int index;

    TabClickListener(GyTabHost host, ViewPager pager, int index) {
        this.host = host;
        this.pager = pager;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (pager != null) {
            pager.setCurrentItem(index);
        }
        host.setTabIndex(index);
    }
}
