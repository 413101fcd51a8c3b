/*
 * Draws a caption's words itself, one box at a time, wrapping them into lines of a given width
 * with a separate colour for each word. setCaption splits the text on spaces and builds the
 * WordBox grid in lines; onMeasure sizes the view from that grid and onDraw paints it.
 * setMultiColor and resetColors change word colours. While a click listener is set and the caption
 * is focused, pressing a word highlights it and releasing on it reports it. Word positions are
 * fixed when setCaption runs, so a later setCaptionSize or setCaptionColor does not move or
 * recolour words already laid out.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.CaptionModel.ScoreColor;
import com.branelia.network.model.CaptionModel.WordScore;
import com.branelia.util.WordChecker;
import com.cyrerex.lib.utils.DisplayUtil;

import java.util.ArrayList;

// 可变颜色的TextView组件
public class MultiColorTextView extends TextView {
    /**
     * Holds one list per wrapped line, each with its word boxes in order; it is rebuilt by
     * setCaption.
     */
    private ArrayList<ArrayList<WordBox>> lines = new ArrayList<ArrayList<WordBox>>();
    private Paint paint;
    private CaptionModel caption;
    private int highlightColor;
    /**
     * Default word colour, used for newly laid-out words, for words unmatched by setMultiColor and
     * by resetColors.
     */
    private int captionColor;
    private float captionSize;
    private int viewWidth;
    /**
     * Descent minus ascent of paint, recomputed whenever the paint's text size changes.
     */
    private int lineHeight;
    /**
     * Extra width added after each word; it is part of the hit box but not of the highlight
     * rectangle.
     */
    private int wordPadding;
    private int lineSpacing;

    private CaptionTextClickListener textClickListener;

    public MultiColorTextView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Maps score level GREEN, YELLOW and RED to blue, orange and red; any other level gets the
     * c_50 colour.
     */
    private int scoreColor(WordScore score) {
        int blue = getResources().getColor(R.color.blue07);
        int orange = getResources().getColor(R.color.orange);
        int red = getResources().getColor(R.color.red);
        int black = getResources().getColor(R.color.c_50);
        if (score.level == ScoreColor.GREEN) {
            return blue;
        } else if (score.level == ScoreColor.YELLOW) {
            return orange;
        } else if (score.level == ScoreColor.RED) {
            return red;
        }
        return black;
    }

    /**
     * Scans lines in order, and the first box containing the point ends the search. That box is
     * returned only if its word passes WordChecker.isEnglishWord; otherwise null is returned.
     * Boxes are half-open, so a point exactly on a right edge belongs to the next word.
     */
    private WordBox wordAt(float x, float y) {
        WordBox result = null;
        for (ArrayList<WordBox> line : lines) {
            for (WordBox word : line) {
                if (x >= word.bounds.left && x < word.bounds.right && y >= word.bounds.top && y < word.bounds.bottom) {
                    if (WordChecker.isEnglishWord(word.word))
                        result = word;
                    return result;
                }
            }
        }
        return result;
    }

    private void initPaint() {
        highlightColor = getResources().getColor(R.color.c_e5);
        captionColor = getTextColors().getDefaultColor();
        captionSize = getTextSize();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(captionColor);
        // Drawing uses 18sp whatever the TextView's own text size is, until setCaptionSize changes
        // it.
        paint.setTextSize(DisplayUtil.sp2px(getContext(), 18));
        lineHeight = (int) (paint.getFontMetrics().descent - paint
                .getFontMetrics().ascent);
    }

    private void clearHighlights() {
        for (ArrayList<WordBox> line : lines) {
            for (WordBox word : line) {
                word.highlighted = false;
            }
        }
    }

    public void resetColors() {
        for (ArrayList<WordBox> line : lines) {
            for (WordBox word : line) {
                word.color = captionColor;
            }
        }
        // Only colours change, not boxes, so a redraw is enough without a new layout.
        postInvalidate();
    }

    /**
     * altPadding is added after every word and altSpacing between lines.
     */
    public void setCaption(CaptionModel caption, int viewWidth, int altPadding, int altSpacing) {
        this.caption = caption;
        this.viewWidth = viewWidth;
        this.wordPadding = altPadding;
        this.lineSpacing = altSpacing;
        // Old boxes are dropped even when the new caption is null or empty, which measures the
        // view to zero height.
        lines.clear();
        if (caption != null && !TextUtils.isEmpty(caption.content)) {
            String[] contents = caption.content.split(" ");
            if (contents != null) {
                ArrayList<WordBox> line = new ArrayList<WordBox>();
                lines.add(line);
                float start = 0;
                for (String word : contents) {
                    WordBox wb = new WordBox();
                    wb.word = word;
                    wb.color = captionColor;
                    float wordWidth = paint.measureText(word);
                    // Wraps when the word itself, without padding, would pass the width. Example:
                    // width 300, start 250 and a word 60 wide give 310 > 300, so the word starts a
                    // new line at 0.
                    if (start + wordWidth > viewWidth) {
                        line = new ArrayList<WordBox>();
                        lines.add(line);
                        start = 0;
                    }
                    wb.bounds.left = start;
                    wb.bounds.right = start + wordWidth + wordPadding;
                    // Line n, where n is lines.size(), spans (n-1) to n times
                    // (lineHeight+lineSpacing). With lineHeight 40 and spacing 10, the second line
                    // covers 50 to 100.
                    wb.bounds.bottom = lines.size() * (lineHeight + lineSpacing);
                    wb.bounds.top = (lines.size() - 1) * (lineHeight + lineSpacing);
                    line.add(wb);
                    // The next word starts after this word's padding.
                    start = wb.bounds.right;
                }
            }
        }
        // Layout is requested because the height depends on the new line count.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text baseline sits lineHeight minus 2dp below the box top.
        int fix = DisplayUtil.dip2px(getContext(), 2);
        for (ArrayList<WordBox> line : lines) {
            for (WordBox word : line) {
                // The highlight leaves out the trailing padding, so the gap between words stays
                // unfilled.
                if (word.highlighted) {
                    paint.setColor(highlightColor);
                    canvas.drawRect(word.bounds.left, word.bounds.top,
                            word.bounds.right - wordPadding, word.bounds.bottom,
                            paint);
                }
                // The paint is shared, so the word colour has to be set after any highlight fill.
                paint.setColor(word.color);
                canvas.drawText(word.word, word.bounds.left, word.bounds.top
                                + lineHeight - fix, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: width is the value passed to setCaption, and height is the
        // line count times line height plus spacing.
        int w = viewWidth;
        int h = lines.size() * (lineHeight + lineSpacing);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, or when the caption is not focused, touches get the plain TextView
        // behaviour.
        if (textClickListener == null || caption == null
                || !caption.isFocused) {
            return super.onTouchEvent(event);
        }
        // A press on an English word highlights only that word and consumes the event, so the rest
        // of the gesture arrives here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            WordBox word = wordAt(event.getX(), event.getY());
            if (word != null) {
                clearHighlights();
                word.highlighted = true;
                postInvalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The word is reported only if it is still highlighted, meaning the finger lifted on
            // the same word it pressed; any other release just clears the highlight.
            WordBox word = wordAt(event.getX(), event.getY());
            if (word != null && word.highlighted) {
                textClickListener.onTextClick(word.word);
            }
            clearHighlights();
            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            clearHighlights();
            postInvalidate();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Affects words laid out after this call and resetColors; existing boxes keep the colour they
     * already store.
     */
    public void setCaptionColor(int color) {
        this.captionColor = color;
        paint.setColor(color);
    }

    /**
     * Recomputes line height, but positions built by setCaption stay as they are until it is
     * called again.
     */
    public void setCaptionSize(int px) {
        this.captionSize = px;
        paint.setTextSize(px);
        lineHeight = (int) (paint.getFontMetrics().descent - paint
                .getFontMetrics().ascent);
    }

    public void setCaptionTextClicker(CaptionTextClickListener textClicker) {
        this.textClickListener = textClicker;
    }

    // 将该行设置为多颜色
    public void setMultiColor(ArrayList<WordScore> scores) {
        if (scores == null || scores.size() == 0)
            return;
        try {
            WordScore score = scores.get(0);
            for (ArrayList<WordBox> line : lines) {
                for (WordBox word : line) {
                    if (word.word.toLowerCase().equals(score.word)) {
                        word.color = scoreColor(score);
                        int pos = scores.indexOf(score) + 1;
                        if (pos >= scores.size()) {
                            return;
                        }
                        score = scores.get(pos);
                    } else {
                        word.color = captionColor;
                    }
                }
            }
        } finally {
            // The finally block schedules the redraw on the early return as well as at the normal
            // end.
            postInvalidate();
        }
    }
}
