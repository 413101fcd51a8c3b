package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branelia.glorymobi.R;
import com.cyrerex.lib.utils.DisplayUtil;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap flips the selected state and
 * reports it to the listener; setSelected alone does not.
 */
public class SlidButton extends View {

    private SelectChangeListener onSelectListener;

    private Paint paint;
    private RectF rect;

    public SlidButton(Context context) {
        super(context);
        init();
    }

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 52dp x 30dp unless the layout gives exact sizes.
        int width = resolveSize(DisplayUtil.dip2px(getContext(), 52), widthMeasureSpec);
        int height = resolveSize(DisplayUtil.dip2px(getContext(), 30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The switch keeps a 52:30 shape, right-aligned and centred vertically in the view.
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), h * 52 / 30);
        float left = getWidth() - getPaddingRight() - w;
        float top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        paint.setColor(getResources().getColor(isSelected() ? R.color.blue07 : R.color.c_e5));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);

        float radius = h / 2 - DisplayUtil.dip2px(getContext(), 2);
        float cx = isSelected() ? left + w - h / 2 : left + h / 2;
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }

    @Override
    public boolean performClick() {
        setSelected(!isSelected());
        if (onSelectListener != null) {
            onSelectListener.onSelectChanged(isSelected());
        }
        return super.performClick();
    }

    public void setOnSelectListener(SelectChangeListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
