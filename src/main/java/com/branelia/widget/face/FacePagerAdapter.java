/*
 * Serves a fixed list of prebuilt page views to a ViewPager. It copies the given list, so later
 * changes to the caller's list have no effect.
 */
package com.branelia.widget.face;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class FacePagerAdapter extends PagerAdapter{
	
	private ArrayList<View> pages = new ArrayList<View>();
              final FaceKeyboardView owner;
	    public FacePagerAdapter(FaceKeyboardView view,ArrayList pages){
	        owner = view;
	        if(null != pages){
	            this.pages.addAll(pages);
	        }
	    }
		@Override
		public int getCount() {
			return pages.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				((ViewPager)container).removeView(pages.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is its own key, which is why isViewFromObject compares by identity.
			// Failures to add or remove a view are printed rather than thrown.
			try {
				((ViewPager)container).addView(pages.get(position),0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return pages.get(position);
		}
}
