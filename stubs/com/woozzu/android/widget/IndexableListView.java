// Stand-in for the woozzu IndexableListView widget (com.woozzu.android.widget): a ListView with
// an index bar at its right edge listing the sections of its SectionIndexer adapter; touching
// a section scrolls to the first row of that section.
package com.woozzu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView with a side section index. setFastScrollEnabled(true) turns the index on in place of
 * the platform's fast-scroll thumb; showScrollIndex hides or shows it.
 */
public class IndexableListView extends ListView {

    /** Set from setFastScrollEnabled, which the ListView constructor may already call. */
    private boolean indexEnabled;
    private boolean indexShown = true;
    /** True while a touch that began on the index bar is in progress. */
    private boolean indexing = false;
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexableListView(Context context) {
        super(context);
        initPaint();
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        indexPaint.setColor(Color.GRAY);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        invalidate();
    }

    /** Shows or hides the index bar; it only appears while the index is enabled. */
    public void showScrollIndex(boolean show) {
        indexShown = show;
        invalidate();
    }

    private Object[] getIndexSections() {
        ListAdapter adapter = getAdapter();
        if (!indexEnabled || !indexShown || !(adapter instanceof SectionIndexer)) {
            return null;
        }
        Object[] sections = ((SectionIndexer) adapter).getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    private float getIndexBarWidth() {
        return 20 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = getIndexSections();
        if (sections == null) {
            return;
        }
        float sectionHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
        float x = getWidth() - getPaddingRight() - getIndexBarWidth() / 2;
        float textOffset = -(indexPaint.ascent() + indexPaint.descent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            float y = getPaddingTop() + sectionHeight * (i + 0.5f) + textOffset;
            canvas.drawText(String.valueOf(sections[i]), x, y, indexPaint);
        }
    }

    private boolean isOnIndexBar(MotionEvent ev) {
        return getIndexSections() != null && ev.getX() >= getWidth() - getPaddingRight() - getIndexBarWidth();
    }

    /** Moves to the first row of the section under y; sections without rows (-1) are skipped. */
    private void scrollToSectionAt(float y) {
        Object[] sections = getIndexSections();
        if (sections == null) {
            return;
        }
        float sectionHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.length;
        int section = (int) ((y - getPaddingTop()) / sectionHeight);
        section = Math.max(0, Math.min(sections.length - 1, section));
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        if (position >= 0) {
            setSelection(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnIndexBar(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (isOnIndexBar(ev)) {
                indexing = true;
                scrollToSectionAt(ev.getY());
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (indexing) {
                scrollToSectionAt(ev.getY());
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (indexing) {
                indexing = false;
                return true;
            }
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }
}
