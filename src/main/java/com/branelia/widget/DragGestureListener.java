/*
 * Tells the gesture detector whether a scroll is horizontal enough to claim. When the layout is
 * closed, only a rightward move (negative distanceX) that is at least as horizontal as vertical
 * returns true. In any other state, any move at least as horizontal as vertical returns true.
 */
package com.branelia.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 自定义滑动触摸手势监听
 */
class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GyDragLayout layout;

    DragGestureListener(GyDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (layout.getStatus() == DragStatus.Close) {
            if (distanceX < 0 && Math.abs(distanceY) <= Math.abs(distanceX)) {
                return true;
            }
        } else if (Math.abs(distanceY) <= Math.abs(distanceX)) {
            return true;
        }
        return false;
    }
}
