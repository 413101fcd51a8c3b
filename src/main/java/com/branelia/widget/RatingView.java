package com.branelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrerex.lib.utils.DisplayUtil;

/**
 * A row of itemNum icons; the first value icons show the selected drawable, the rest the normal
 * one.
 */
public class RatingView extends LinearLayout {

    private int normalRes;
    private int selectedRes;

    private int itemNum = 0;
    /**
     * Space between icons in dp.
     */
    private int itemGap = 0;
    private int value = 0;

    public RatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private void buildItems() {
        removeAllViews();
        int gap = DisplayUtil.dip2px(getContext(), itemGap);
        for (int i = 0; i < itemNum; i++) {
            ImageView item = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = gap;
            }
            addView(item, lp);
        }
        refreshItems();
    }

    private void refreshItems() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < value ? selectedRes : normalRes);
        }
    }

    public void setItemDrawables(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        refreshItems();
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
        buildItems();
    }

    public void setItemGap(int itemGap) {
        this.itemGap = itemGap;
        buildItems();
    }

    public void setValue(int value) {
        this.value = value;
        refreshItems();
    }
}
