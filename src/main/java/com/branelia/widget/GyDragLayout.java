/*
 * Holds two children that must be inflated in this order: a RelativeLayout menu at index 0, and a
 * GyDragRelativeLayout content panel at index 1 that slides right to show it. ViewDragHelper,
 * driven by the touch handlers here and the DragCallback, moves the panel. Open, close and drag
 * states are read from the panel's left edge. dispatchDragOffset reports the drag fraction to a
 * DragStateListener and signals each move into the open or closed state.
 */
package com.branelia.widget;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class GyDragLayout extends FrameLayout {
	private DragStatus status = DragStatus.Close;
	private ViewDragHelper dragHelper;
	private GestureDetectorCompat gestureDetector;
	/**
	 * contentHeight, leftWidth and dragRange come from the menu's measured size in onSizeChanged
	 * and stay 0 until then.
	 */
	int contentHeight;
	int leftWidth;
	int dragRange;
	/**
	 * onLayout places the panel's left edge here on every layout pass; the field starts at 0.
	 */
	int centerOffset;
	RelativeLayout leftLayout;
	GyDragRelativeLayout centerLayout;
	private boolean dragable = true;
	private DragStateListener dragListener;

	private ViewDragHelper.Callback dragCallback = new DragCallback(this);

	public GyDragLayout(Context context) {
		this(context, null);
	}

	public GyDragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GyDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetectorCompat(context, new DragGestureListener(this));
		dragHelper = ViewDragHelper.create(this, dragCallback);
	}

	void dispatchDragOffset(int dragOffset) {
		if (dragListener != null) {
			
			// The fraction is the offset over the full drag range; for example, 300 over a 600
			// range gives 0.5.
			float percent = dragOffset * 1.0f / dragRange;
			dragListener.onDrag(percent);
			
			DragStatus lastStatus = status;
			// getStatus recomputes the state and updates the field, so comparing it with the
			// cached value fires onOpen or onClose only once, when the state first changes.
			if (lastStatus != getStatus() && status == DragStatus.Close) {
				leftLayout.setEnabled(false);
				dragListener.onClose();
			} else if (lastStatus != getStatus() && status == DragStatus.Open) {
				leftLayout.setEnabled(true);
				dragListener.onOpen();
			}
		}
	}

	public void open() {
		open(true);
	}

	public void open(boolean animate) {
		if (animate) {
			// smoothSlideViewTo returns true while movement remains; requesting an animation frame
			// then leads to computeScroll, which keeps the slide going.
			if (dragHelper.smoothSlideViewTo(centerLayout, dragRange, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			// Without animation the panel is placed directly, and the dispatch updates the state
			// and listener as a drag would.
			centerLayout.layout(dragRange, 0, dragRange + leftWidth, contentHeight);
			dispatchDragOffset(dragRange);
		}
	}

	public void close() {
		close(true);
	}

	public void close(boolean animate) {
		if (animate) {
			if (dragHelper.smoothSlideViewTo(centerLayout, 0, 0)) {
				ViewCompat.postInvalidateOnAnimation(this);
			}
		} else {
			centerLayout.layout(0, 0, leftWidth, contentHeight);
			dispatchDragOffset(0);
		}
	}

	@Override
	public void computeScroll() {
		// Runs each animation frame and asks for another until ViewDragHelper finishes settling.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public ViewGroup getCenterLayout() {
		return centerLayout;
	}

	public ViewGroup getLeftLayout() {
		return leftLayout;
	}

	/**
	 * Only the two exact edge positions count as Open or Close; any position between them is Drag.
	 */
	public DragStatus getStatus() {
		int leftLeft = centerLayout.getLeft();
		if (leftLeft == 0) {
			status = DragStatus.Close;
		} else if (leftLeft == dragRange) {
			status = DragStatus.Open;
		} else {
			status = DragStatus.Drag;
		}
		return status;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The casts require the child order described above; any other order throws
		// ClassCastException.
		leftLayout = (RelativeLayout) getChildAt(0);
		centerLayout = (GyDragRelativeLayout) getChildAt(1);
		// The panel needs this back-reference before it receives touches, because it reads the
		// drag state on each one.
		centerLayout.setDragLayout(GyDragLayout.this);
		
		leftLayout.setClickable(true);
		centerLayout.setClickable(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && chain short-circuits, so the gesture detector sees an event only when dragging is
		// on and ViewDragHelper would take the gesture.
		return dragable && dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The given bounds are not used: both children take the menu's width and height, and the
		// menu stays at the left edge.
		leftLayout.layout(0, 0, leftWidth, contentHeight);
		centerLayout.layout(centerOffset, 0, centerOffset + leftWidth, contentHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		leftWidth = leftLayout.getMeasuredWidth();
		contentHeight = leftLayout.getMeasuredHeight();
		// The panel can slide 60 percent of the menu's width, for example 600 px of a 1000 px
		// menu.
		dragRange = (int) (leftWidth * 0.6f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragable) {
			try {
				// Any exception from processTouchEvent is caught and the event is dropped.
				dragHelper.processTouchEvent(event);
			} catch (Exception e) {

			}
		}
		return false;
	}
	
	public void setDragListener(DragStateListener onDragListener) {
		this.dragListener = onDragListener;
	}

	public void setDragable(boolean dragable) {
		this.dragable = dragable;
	}
}
