/*
 * Callback that receives a view's new width and height and its previous width and height.
 */
package com.branelia.widget;

public interface LayoutChangeListener {

    /**
     * 改变回调
     */
    void onLayoutChanged(int w, int h, int oldw, int oldh);
}
