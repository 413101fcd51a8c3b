/*
 * Pauses the banner pager's auto-scroll while the user drags it and restarts it once scrolling
 * settles. Scroll offsets and page selection are ignored.
 */
package com.branelia.fragment;

import android.support.v4.view.ViewPager;

class ScenesHomePageChangeListener implements ViewPager.OnPageChangeListener{
    final ScenesHomeFragment fragment;

    ScenesHomePageChangeListener(ScenesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            fragment.bannerPager.stopAutoScroll();
        }else if(state == ViewPager.SCROLL_STATE_IDLE){
            fragment.bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //positionOffset : 上页滑动出去的的比例
    }

    @Override
    public void onPageSelected(int position) {
    }
}
