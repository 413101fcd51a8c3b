package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * The word on or beside a control whose picture is a plain placeholder. It names the control in
 * android:labelFor (a sibling, or the parent it stands in) and is shown only while that control is.
 */
public class ControlLabel extends TextView implements ViewTreeObserver.OnPreDrawListener {

    public ControlLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        View control = ((View) getParent()).findViewById(getLabelFor());
        int visibility = control == null ? VISIBLE : control.getVisibility();
        if (visibility == getVisibility()) return true;
        setVisibility(visibility);
        // Drawn again with the new visibility.
        return false;
    }
}
