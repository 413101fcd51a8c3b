package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.cyrerex.lib.utils.DisplayUtil;

/**
 * Vertical picker wheel. The current item sits in the middle; a drag moves the items by
 * itemOffset, a fling runs the scroller through WheelScrollHandler, and when either stops the
 * wheel settles on the nearest item.
 */
public class WheelView extends View {
	// 选中项与其他项的文字颜色
	private static final int CURRENT_COLOR = 0xff333333;
	private static final int OTHER_COLOR = 0xff999999;
	// Snap animation length in ms.
	private static final int JUSTIFY_DURATION = 400;

	WheelAdapter adapter;
	int currentItem = 0;
	boolean isCyclic = false;

	// 是否正在滚动
	boolean scrolling;
	// Pixel offset of the items from the current item's resting place; positive moves them down.
	int itemOffset;
	int lastScrollY;
	Scroller scroller;
	Handler handler = new WheelScrollHandler(this);

	private GestureDetector gestureDetector;
	private Paint paint;
	private int itemHeight = 0;

	private WheelChangeListener changeListener;
	private WheelScrollListener scrollListener;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DisplayUtil.sp2px(context, 18));
	}

	private int getVisibleItemCount() {
		return adapter != null && adapter.getVisibleItemCount() > 0 ? adapter.getVisibleItemCount() : 5;
	}

	/**
	 * The view height split evenly between the visible items; before layout, two text lines.
	 */
	int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (getHeight() > 0) {
			itemHeight = getHeight() / getVisibleItemCount();
			return itemHeight;
		}
		return (int) (paint.getFontSpacing() * 2);
	}

	/**
	 * Wraps the index on a cyclic wheel; on a plain wheel an index outside the items gives -1.
	 */
	private int getRealIndex(int index) {
		int count = adapter.getItemCount();
		if (isCyclic) {
			index %= count;
			return index < 0 ? index + count : index;
		}
		return index < 0 || index >= count ? -1 : index;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = resolveSize((int) (paint.getFontSpacing() * 2) * getVisibleItemCount()
				+ getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		itemHeight = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		int h = getItemHeight();
		int centerY = getHeight() / 2;
		float x = getWidth() / 2f;
		// Baseline that centres a line of text on a y coordinate.
		float textOffset = -(paint.descent() + paint.ascent()) / 2;
		// One extra item each side covers the rows a drag uncovers.
		int half = getVisibleItemCount() / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = getRealIndex(currentItem + i);
			if (index < 0) {
				continue;
			}
			String text = adapter.getItemText(index);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? CURRENT_COLOR : OTHER_COLOR);
			canvas.drawText(text, x, centerY + i * h + itemOffset + textOffset, paint);
		}
		// 选中区域的上下分割线
		paint.setColor(OTHER_COLOR);
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// A drag released without a fling settles right away.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			if (scrollListener != null) {
				scrollListener.onScrollStart(this);
			}
		}
	}

	/**
	 * Drops any pending scroll step.
	 */
	void stopScrolling() {
		handler.removeMessages(0);
		handler.removeMessages(1);
	}

	/**
	 * what 0 runs a fling, what 1 the snap to the nearest item.
	 */
	void setNextMessage(int what) {
		stopScrolling();
		handler.sendEmptyMessage(what);
	}

	/**
	 * Moves the items by delta pixels; every whole item height passed changes currentItem. A plain
	 * wheel stops at its first and last items.
	 */
	void doScroll(int delta) {
		int h = getItemHeight();
		itemOffset += delta;
		int count = itemOffset / h;
		int pos = currentItem - count;
		int itemCount = adapter.getItemCount();
		if (isCyclic && itemCount > 0) {
			pos = getRealIndex(pos);
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		}
		int offset = itemOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		itemOffset = offset - count * h;
		// At an end of a plain wheel the items may not be pulled more than one item past it.
		if (!isCyclic) {
			itemOffset = Math.max(-h, Math.min(h, itemOffset));
		}
		invalidate();
	}

	/**
	 * The scroll or fling has stopped: past half an item the wheel moves on to the neighbour the
	 * offset points at, otherwise it returns to the current item.
	 */
	void finishScrolling() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = itemOffset;
		int h = getItemHeight();
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemCount() - 1;
		if ((isCyclic || canMove) && Math.abs(offset) > h / 2) {
			offset += offset < 0 ? h : -h;
		}
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
			setNextMessage(1);
		} else {
			onFlingFinished();
		}
	}

	/**
	 * The wheel rests on an item.
	 */
	void onFlingFinished() {
		itemOffset = 0;
		if (scrolling) {
			scrolling = false;
			if (scrollListener != null) {
				scrollListener.onScrollEnd(this);
			}
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemCount() == 0) {
			return;
		}
		index = getRealIndex(index);
		if (index < 0 || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		itemOffset = 0;
		if (changeListener != null) {
			changeListener.onWheelChanged(this, old, currentItem);
		}
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setWheelChangeListener(WheelChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setWheelScrollListener(WheelScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
