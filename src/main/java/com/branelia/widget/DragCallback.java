/*
 * Drag rules for GyDragLayout's ViewDragHelper. Any child may be captured, and horizontal movement
 * is held between 0 and dragRange. On release the layout opens or closes based on fling direction,
 * or, when there is no fling, on how far the centre has moved. Each position change updates the
 * layout's shared centerOffset, clamps it, and reports it through dispatchDragOffset.
 */
package com.branelia.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 自定义滑动触摸回调
 */
class DragCallback extends ViewDragHelper.Callback {

    final GyDragLayout layout;

    DragCallback(GyDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // The clamp tests the stored centerOffset plus this step's dx, not the proposed left;
        // positions in between return left unchanged.
        if (layout.centerOffset + dx < 0) {
            left = 0;
        } else if (layout.centerOffset + dx > layout.dragRange) {
            left = layout.dragRange;
        }
        return left;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Fling direction decides first. At zero velocity the threshold depends on the child: with
        // dragRange 300, the centre opens past 90 px, but a drag on the left view needs more than
        // 210 px.
        if (xvel > 0) {
            layout.open();
        } else if (xvel < 0) {
            layout.close();
        } else if (releasedChild == layout.centerLayout && layout.centerOffset > layout.dragRange * 0.3) {
            layout.open();
        } else if (releasedChild == layout.leftLayout && layout.centerOffset > layout.dragRange * 0.7) {
            layout.open();
        } else {
            layout.close();
        }
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.leftWidth;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

        // Dragging the centre sets the offset to its left edge; dragging the left view adds its
        // left to the running offset.
        if (changedView == layout.centerLayout) {
            layout.centerOffset = left;
        } else {
            layout.centerOffset += left;
        }

        if (layout.centerOffset < 0) {
            layout.centerOffset = 0;
        } else if (layout.centerOffset > layout.dragRange) {
            layout.centerOffset = layout.dragRange;
        }

        layout.dispatchDragOffset(layout.centerOffset);

        // The left view is put back at the origin and the centre view is placed at the offset, so
        // only the centre appears to move.
        if (changedView == layout.leftLayout) {
            layout.leftLayout.layout(0, 0, layout.leftWidth, layout.contentHeight);
            layout.centerLayout.layout(layout.centerOffset, 0, layout.centerOffset + layout.leftWidth, layout.contentHeight);
        }
    }
}
