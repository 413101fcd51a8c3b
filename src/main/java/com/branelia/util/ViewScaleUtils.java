/*
 * Adapts views laid out for a 360dp-wide screen to the real width. getScale compares the width in
 * dp with 360, and the helpers multiply layout size, margins and padding by that factor only when
 * needsScale finds it outside 0.8 to 1.2. AppEnvironment must hold the screen metrics before any
 * call. Each call multiplies the current values, so applying it twice to one view scales it twice.
 */
package com.branelia.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.AppEnvironment;

public class ViewScaleUtils {
    /**
     * Screen width in dp divided by 360: 1080 px at density 3.0 gives 1.0, and 1440 px at density
     * 2.0 gives 2.0.
     */
    public static float getScale() {
        return AppEnvironment.screenWidth / 360f / AppEnvironment.density;
    }

    /**
     * Only children of a LinearLayout or RelativeLayout are handled; their params are cast to
     * MarginLayoutParams, and each product is truncated by the int cast.
     */
    public static void scaleMargins(View v) {
        if (v == null) {
            return;
        }
        View mParentView = (View) v.getParent();
        if (mParentView != null && (mParentView instanceof LinearLayout || mParentView instanceof RelativeLayout)) {
            ViewGroup.MarginLayoutParams mcp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (mcp == null) {
                return;
            }
            float scale = getScale();
            if (!needsScale()) {
                return;
            }
            mcp.leftMargin = (int) (mcp.leftMargin * scale);
            mcp.rightMargin = (int) (mcp.rightMargin * scale);
            mcp.topMargin = (int) (mcp.topMargin * scale);
            mcp.bottomMargin = (int) (mcp.bottomMargin * scale);
            v.setLayoutParams(mcp);
        }

    }

    /**
     * Needs fixed positive width and height, so MATCH_PARENT and WRAP_CONTENT are left unchanged;
     * the height is computed from the old width first, so 200x100 set to 300 becomes 300x150.
     */
    public static void setWidthKeepRatio(View v, int width) {
        if (v == null || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (lp.width <= 0 || lp.height <= 0) {
            return;
        }
        lp.height = lp.height * width / lp.width;
        lp.width = width;
        v.setLayoutParams(lp);
    }

    /**
     * Scales the bitmap so its width fills the screen: a 540 px bitmap on a 1080 px screen gets a
     * factor of 2.0. Only BitmapDrawable content is handled.
     */
    public static void scaleImageMatrix(ImageView mImageView) {
        if (mImageView == null) {
            return;
        }
        if (mImageView.getDrawable() == null) {
            return;
        }

        if (!(mImageView.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable draw = (BitmapDrawable) mImageView.getDrawable();
        Bitmap bitmap = draw.getBitmap();
        if (bitmap == null) {
            return;
        }
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        float scale = (float) AppEnvironment.screenWidth/ (float)bitmap.getWidth();
        matrix.setScale(scale, scale);
        mImageView.setImageMatrix(matrix);
    }

    /**
     * On large screens the pixel size is turned back into sp and multiplied by densityDpi/120: 28
     * px at scaleDensity 2 with densityDpi 320 becomes about 37.3 px. maxLines is then reduced in
     * the same ratio, at least 1, so 3 lines become 2. tv must be non-null.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void scaleTextSize(TextView tv) {
        float curTextSize = tv.getTextSize();
        if (AppEnvironment.isLargeScreen) {
            float scaleDensity = curTextSize / AppEnvironment.scaleDensity * AppEnvironment.densityDpi;
            scaleDensity = scaleDensity / 120.0F;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDensity);
            // getMaxLines exists only from API 16, so the line limit is adjusted only on those
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int curMaxLineCount = tv.getMaxLines();
                if (curMaxLineCount > 0) {
                    int maxlines = (int) (curTextSize * curMaxLineCount / scaleDensity);
                    maxlines = maxlines < 1 ? 1 : maxlines;
                    tv.setMaxLines(maxlines);
                }
            }
        }
    }

    /**
     * Unlike the margin and size helpers, this one does not check the parent type.
     */
    public static void scalePadding(View v) {
        if (v == null) {
            return;
        }
        float scale = getScale();
        if (!needsScale()) {
            return;
        }
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();
        int paddingTop = v.getPaddingTop();
        int paddingBottom = v.getPaddingBottom();
        v.setPadding((int) (paddingLeft * scale), (int) (paddingTop * scale), (int) (paddingRight * scale),
                (int) (paddingBottom * scale));
    }

    /**
     * The band from 0.8 to 1.2 counts as close enough to the design width to leave views unscaled.
     */
    public static boolean needsScale() {
        float scale = getScale();
        return (scale > 1.2f || scale < 0.8f);
    }

    public static void scaleLayoutSize(View v) {
        if (v == null) {
            return;
        }
        View mParentView = (View) v.getParent();
        if (mParentView == null) {
            return;
        }

        if (mParentView instanceof LinearLayout || mParentView instanceof RelativeLayout) {

        } else {
            return;
        }

        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }

        float scale = getScale();
        if (!needsScale()) {
            return;
        }
        // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT are kept.
        if (params.width > 0) {
            params.width = (int) (params.width * scale);
        }
        if (params.height > 0) {
            params.height = (int) (params.height * scale);
        }
        v.setLayoutParams(params);
    }
    
    /**
     * Applies size, margins and padding in turn; each step does its own checks and may return
     * early on its own.
     */
    public static void scaleView(View v){
        scaleLayoutSize(v);
        scaleMargins(v);
        scalePadding(v);
    }
}
