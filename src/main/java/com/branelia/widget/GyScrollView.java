/*
 * A scroll view that passes each size change to one optional BoundsChangeListener after the
 * platform has handled it.
 */
package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GyScrollView extends ScrollView {
  private BoundsChangeListener sizeChangeListener;

  public GyScrollView(Context context) {
    super(context);
  }

  public GyScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Null means no callback; the setter replaces any earlier listener.
    if (sizeChangeListener != null) {
      sizeChangeListener.onBoundsChanged(w, h, oldw, oldh);
    }
  }

  public void setSizeChangeListener(BoundsChangeListener listener) {
    sizeChangeListener = listener;
  }
}
