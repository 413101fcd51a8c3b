/*
 * Timer task that runs on the timer's thread and, on each tick, posts the pager's page-advance
 * runnable to the pager's handler, so the page change runs on that handler's thread.
 */
package com.branelia.widget;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {
    final GyBannerViewPager pager;

    BannerAutoScrollTask(GyBannerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.handler.post(pager.pageRunnable);
    }
}
