/*
 * Page listener for the guide pager that reacts only to selection: the first time the last page is
 * selected it sets lastPageReached and, one second later, shows the start button through
 * GuideShowButtonTask.
 */
package com.branelia.activity;

import android.support.v4.view.ViewPager;

import com.branelia.BraneliaApp;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == activity.pages.size() - 1) {
			// 如果是最后一页
			if (!activity.lastPageReached) {
				// The flag also makes GuidePagerAdapter show the button at once if the last page
				// is built again later.
				activity.lastPageReached = true;
				BraneliaApp.getHandler().postDelayed(new GuideShowButtonTask(this), 1000);
			}
		}
	}
}
