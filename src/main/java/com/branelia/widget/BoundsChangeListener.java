/*
 * Callback that receives a view's new width and height and its previous width and height.
 */
package com.branelia.widget;

public interface BoundsChangeListener {

    /**
     * 边界改变回调
     */
    void onBoundsChanged(int w, int h, int oldw, int oldh);
}
