/*
 * Keeps the two tab buttons and the indicator in step with swipes. Page 0 checks tab1Button, any
 * other page checks tab2Button, and updateIndicator then gets the same page index. Scroll progress
 * and state changes are ignored.
 */
package com.branelia.fragment;

import android.support.v4.view.ViewPager;

class StudentCardPageChangeListener implements ViewPager.OnPageChangeListener{
    final StudentCardFragment fragment;

    StudentCardPageChangeListener(StudentCardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        if(i == 0){
            fragment.tab1Button.setChecked(true);
        }else{
            fragment.tab2Button.setChecked(true);
        }
        fragment.updateIndicator(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
