/*
 * A relative layout that logs each size change and passes the new and old sizes to one optional
 * LayoutChangeListener.
 */
package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyrerex.lib.utils.GyLog;

public class GyRelativeLayout extends RelativeLayout {

  private LayoutChangeListener sizeChangeListener;

  public GyRelativeLayout(Context context) {
    super(context);
  }

  public GyRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public GyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    
    GyLog.d("GyRelativeLayout onSizeChanged(h:" + h + ", oldh:" + oldh + ")");

    // Only one listener is held; the setter replaces it, and null stops the callbacks.
    if (sizeChangeListener != null) {
      sizeChangeListener.onLayoutChanged(w, h, oldw, oldh);
    }
  }
  
  public void setOnSizeChangeListener(LayoutChangeListener listener) {
    sizeChangeListener = listener;
  }
}
