package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends ViewPager so it draws a row of page-indicator dots over the bottom-right corner of the
 * current page. startAutoScroll starts a Timer that runs a scroll task every 3 seconds.
 * stopAutoScroll cancels it, and detaching from the window does the same. Changing the page
 * through setCurrentItem asks for a redraw so the highlighted dot follows.
 */
public class GyBannerViewPager extends ViewPager {
	private int normalColor;
	private int selectColor;

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Dot size and gap are in dp; dispatchDraw multiplies them by screen density.
	 */
	private int dotDiameter;
	private int dotGap;

	private Paint paint;
	private RectF rect;

	Handler handler = new Handler();
	Runnable pageRunnable = new BannerNextPageRunnable(this);

	public GyBannerViewPager(Context context) {
		super(context);

		normalColor = 0xff666666;
		selectColor = 0xff333333;
		dotDiameter = 5;
		dotGap = 5;

		paint = new Paint();
		rect = new RectF();
	}

	public GyBannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		normalColor = 0xff666666;
		selectColor = 0xff333333;
		dotDiameter = 5;
		dotGap = 5;

		paint = new Paint();
		rect = new RectF();
	}

	private void startTimer() {
		// Cancelling first keeps repeated start calls from leaving more than one timer running.
		cancelTimer();

		timer = new Timer();
		timerTask = new BannerAutoScrollTask(this);

		// The first run comes after 3000 ms, then one every 3000 ms, on the Timer's own thread.
		timer.schedule(timerTask, 3000, 3000);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	public void startAutoScroll() {
		startTimer();
	}

	public void stopAutoScroll() {
		cancelTimer();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Dots are drawn after the pages so they appear on top.
		super.dispatchDraw(canvas);

		PagerAdapter adapter = getAdapter();
		int count = 0;
		if (adapter != null)
			count = adapter.getCount();
		int currentItem = getCurrentItem();

        if (count > 0) {
            float density = getResources().getDisplayMetrics().density;
            int dia = (int) (dotDiameter * density);
            int gap = (int) (dotGap * density);
            // The canvas is in scrolled coordinates, so getScrollX keeps the dots fixed on screen
            // as pages move. With density 2, three dots of 10 px and 10 px gaps take 50 px. On a
            // 720 px view at scrollX 1440 with no padding, the first dot starts at 720 + 1440 - 50
            // - 36 = 2074.
            int leftEdge = (getWidth() + getScrollX() - getPaddingRight() - ((dia * count) + ((count - 1) * gap))) - (int)(18*density);
            int startY = getHeight() + getScrollY() - getPaddingBottom() - dia - (int) (5 * density);
            int curX = leftEdge;
            for (int i = 0; i < count; i++) {
                rect.set(curX, startY, curX + dia, startY + dia);
                paint.setColor(i == currentItem ? selectColor : normalColor);
                // Corner radii equal to the dot size on a square rectangle draw a round dot.
                canvas.drawRoundRect(rect, dia, dia, paint);
                curX += dia + gap;
            }
        }
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		stopAutoScroll();
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
		postInvalidate();
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
		postInvalidate();
	}

	/**
	 * The setters do not redraw; the new values show on the next draw.
	 */
	public void setDotDiameter(int dotDiameter) {
		this.dotDiameter = dotDiameter;
	}

	public void setDotGap(int dotGap) {
		this.dotGap = dotGap;
	}

	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}

	public void setSelectColor(int selectColor) {
		this.selectColor = selectColor;
	}
}
