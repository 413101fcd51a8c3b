package com.branelia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The filter button only applies to the record page (0), so it is hidden on the other page.
 */
class StudentPageTabChangeListener implements ViewPager.OnPageChangeListener {

    final StudentPageActivity activity;

    StudentPageTabChangeListener(StudentPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.titleBar.setRightVisiable(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
