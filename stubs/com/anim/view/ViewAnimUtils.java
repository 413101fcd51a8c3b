// Stand-in for the com.anim.view animation helper (ViewAnimUtils): each setter hands on to the
// View property of the same name.
package com.anim.view;

import android.view.View;

/**
 * Static setters for the transform and alpha properties of a view.
 */
public class ViewAnimUtils {

    private ViewAnimUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }
}
