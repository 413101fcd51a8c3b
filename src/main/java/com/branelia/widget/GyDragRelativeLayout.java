/*
 * Serves as the sliding panel inside GyDragLayout. While the panel is not fully closed, it takes
 * every touch away from its children and consumes it, and lifting a finger slides the panel shut.
 * When closed, it handles touches like a normal RelativeLayout. setDragLayout must be called
 * before the first touch, and GyDragLayout does this in onFinishInflate.
 */
package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class GyDragRelativeLayout extends RelativeLayout {
	
	private GyDragLayout dragLayout;

	public GyDragRelativeLayout(Context context) {
		super(context);
	}

	public GyDragRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GyDragRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragLayout.getStatus() != DragStatus.Close ? true : super.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(dragLayout.getStatus() != DragStatus.Close){
			if (event.getAction()==MotionEvent.ACTION_UP) {
				dragLayout.close();
			}

			return true;
		}else{
			return super.onTouchEvent(event);
		}
	}
	
	public void setDragLayout(GyDragLayout dragLayout){
		this.dragLayout = dragLayout;
	}
}
