package com.branelia.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class SwipeScrollHandler extends Handler {
	// 拖动步长
	int scrollStep = 0;
	// 开始位置
	int currentX;
	// 目标位置
	int targetX;
	// 滚动目标
	View targetView;
	// 是否正在滚动
	private boolean scrolling = false;
	final SwipeListView listView;

	SwipeScrollHandler(SwipeListView listView) {
		this.listView = listView;
	}

	/**
	 * 重置滚动状态
	 */
	private void resetScroll() {
		scrolling = false;
		scrollStep = 0;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Step 0 means idle: this message starts a scroll; delayed empty follow-ups continue it.
		// A new scroll request that arrives while a scroll is running is ignored.
		if (scrollStep != 0 && msg.obj != null)
			return;
		if (scrollStep == 0) {
			if (scrolling)
				return;
			scrolling = true;
			targetView = (View) msg.obj;
			currentX = msg.arg1;
			targetX = msg.arg2;
			// A tenth of the distance per 10 ms tick: 200 px moves 20 px each tick.
			scrollStep = (int) ((targetX - currentX) * 10 * 1.0 / 100);
			if (scrollStep < 0 && scrollStep > -1)
				scrollStep = -1;
			else
				if (scrollStep > 0 && scrollStep < 1)
					scrollStep = 1;
			// 如果距离太小，直接调转到目标位置
			if (Math.abs(targetX - currentX) < 10) {
				targetView.scrollTo(targetX, 0);
				resetScroll();
				return;
			}
		}
		currentX += scrollStep;
		// Overshoot snaps to targetX, then state resets for the next scroll.
		boolean completed = (scrollStep > 0 && currentX > targetX)
				|| (scrollStep < 0 && currentX < targetX);
		if (completed)
			currentX = targetX;
		targetView.scrollTo(currentX, 0);
		listView.invalidate();
		if (completed == false) {
			sendEmptyMessageDelayed(0, 10);
		} else {
			resetScroll();
		}
	}

}
