/*
 * Gesture callbacks that drive a WheelView. A touch stops a running scroll, a drag scrolls the
 * wheel directly, and a fling hands off to the wheel's Scroller.
 */
package com.branelia.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (wheel.scrolling) {
			wheel.scroller.forceFinished(true);
			wheel.stopScrolling();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		wheel.startScrolling();
		// distanceY is the last position minus the current one, so it is negated to follow the
		// finger.
		wheel.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		wheel.lastScrollY = wheel.currentItem
				* wheel.getItemHeight() + wheel.itemOffset;

		// A cyclic wheel gets the full int range. Otherwise the range is 0 to itemCount times
		// itemHeight, for example 0 to 400 for 10 items of 40 px.
		int maxY = (wheel.isCyclic ? 0x7FFFFFFF
				: wheel.adapter.getItemCount()
						* wheel.getItemHeight());
		int minY = (wheel.isCyclic ? -maxY : 0);
		wheel.scroller.fling(0, wheel.lastScrollY, 0,
				(int) -velocityY / 2, 0, 0, minY, maxY);

		// A what of 0 makes WheelScrollHandler call finishScrolling once the fling ends.
		wheel.setNextMessage(0);
		return true;
	}
}
