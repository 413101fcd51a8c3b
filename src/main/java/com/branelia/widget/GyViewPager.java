/*
 * A view pager that passes each size change to one optional VideoLayoutListener after the platform
 * has handled it.
 */
package com.branelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GyViewPager extends ViewPager {

  private VideoLayoutListener sizeChangeListener;

  public GyViewPager(Context context) {
    super(context);
  }

  public GyViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Null means no callback; the setter replaces any earlier listener.
    if (sizeChangeListener != null) {
      sizeChangeListener.onLayoutChanged(w, h, oldw, oldh);
    }
  }

  public void setSizeChangeListener(VideoLayoutListener listener) {
    sizeChangeListener = listener;
  }
}
