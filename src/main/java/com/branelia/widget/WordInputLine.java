/*
 * Shows one caption sentence as a dictation exercise. Ordinary words appear as plain text, and the
 * caption's keywords become rows of one-letter boxes that the user fills from a keyboard. bindData
 * builds the layout once through layoutContent; updateInputState then focuses the first empty box
 * and wires box clicks. handleKey applies letters (type 1), deletes (type 3) and submits (type 2).
 * A submit compares the typed letters with the expected ones held in each box's tag and sets
 * studySuccess to 0 for empty, 1 for wrong or 2 for right.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.KeywordModel;
import com.branelia.network.model.LessonModel;
import com.cyrerex.lib.utils.DisplayUtil;

import java.util.ArrayList;

public class WordInputLine extends CaptionLine implements View.OnClickListener {
    private ArrayList<TextView> wordViews = new ArrayList<TextView>();
    /**
     * Letter boxes for all keywords in sentence order; each box's tag holds its expected letter.
     */
    private ArrayList<TextView> inputViews = new ArrayList<TextView>();
    private OnClickListener inputClickListener = new InputClickListener(this);
    /**
     * Static, so every line shares it; it is created once, using the spacer width of the first
     * line that needs it.
     */
    private static LinearLayout.LayoutParams spacerParams;

    CharClickListener onCharClickListener;

    /**
     * Stays -1 until the first addSpacer call converts 7dp to pixels.
     */
    private int spacerWidth = -1;

    /**
     * Index of the first empty box, or -1 when all boxes are filled; only updateInputState sets
     * it.
     */
    private int firstEmptyIndex;
    private LessonModel lesson;

    public WordInputLine(Context context) {
        super(context);
        btnReplay.setImageResource(R.drawable.play_btn_replay_normal);
    }

    private KeywordModel findKeyword(String word, CaptionModel data, int start) {
        if (data.keywords.size() > start) {
            KeywordModel km = data.keywords.get(start);
            return km.keyword.equals(word) ? km : null;
        }
        return null;
    }

    // 显示单词、单词输入框
    private void layoutContent(CaptionModel data) {
        Paint paint = new Paint();
        // Widths are measured with an 18sp paint to match the 18sp text views.
        paint.setTextSize(DisplayUtil.sp2px(getContext(), 18));
        String[] contents = data.content.split(" ");
        LinearLayout layout = new LinearLayout(getContext());
        enLayout.addView(layout);
        float width = 0;
        // Row width is enLayout's current width minus its horizontal padding.
        float maxWidth = enLayout.getWidth() - enLayout.getPaddingLeft()
                - enLayout.getPaddingRight();
        int gap = DisplayUtil.dip2px(getContext(), 3);
        gap = DisplayUtil.dip2px(getContext(), 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, gap, 0, gap);
        LinearLayout.LayoutParams restParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        restParams.setMargins(0, gap, 0, gap);
        TextView tv = null;
        int pos = 0;
        int keywordIndex = 0;
        boolean preIsKeyword = false;
        // 如果是短语，则从短语所在位置开始匹配关键词
        int power = 0;
        if (data.keywords.size() > 1) {
            KeywordModel keyword = data.keywords.get(0);
            if (keyword.isPhrase()) {
                // If the group is not found (-1), matching starts from the beginning.
                power = data.content.indexOf(data.getWordGroup());
                if (power < 0)
                    power = 0;
            }
        }
        for (int i = 0; i < contents.length; i++) {
            KeywordModel keyword = pos >= power ? findKeyword(contents[i],
                    data, keywordIndex) : null;
            pos += contents[i].length() + 1;
            if (keyword != null) {
                // The next search looks at the keyword after the one just matched.
                keywordIndex = data.keywords.indexOf(keyword) + 1;
                // Adjacent keywords get an extra spacer on top of the one added after every item.
                if (preIsKeyword) {
                    width = addSpacer(layout, maxWidth, width);
                }
                preIsKeyword = true;
                // Adds one 23dp box for each letter of the keyword.
                int len = keyword.keyword.length();
                for (int pi = 0; pi < len; pi++) {
                    tv = new TextView(getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(18);
                    tv.setTextColor(this.getResources()
                            .getColor(R.color.c_50));
                    tv.setBackgroundResource(R.drawable.play_input_normal_bg);
                    String content = "" + keyword.keyword.charAt(pi);
                    // Solved captions show their letters; in every other case the boxes start
                    // empty and studySuccess is reset to 0.
                    if (data.studySuccess == 2) {
                        tv.setText(content);
                    } else {
                        // 未完成时重置状态
                        data.studySuccess = 0;
                    }
                    float w = DisplayUtil.dip2px(getContext(), 23);
                    width += w;
                    // A box that would pass the row width starts a new row, so a keyword's boxes
                    // can break across rows.
                    if (width > maxWidth) {
                        layout = new LinearLayout(getContext());
                        enLayout.addView(layout);
                        width = w;
                    }
                    if (pi == 0)
                        layout.addView(tv, params);
                    else
                        layout.addView(tv, restParams);
                    // The tag is the expected letter, read back by handleKey when typing and
                    // submitting.
                    tv.setTag(content);
                    inputViews.add(tv);
                }
            } else {
                preIsKeyword = false;
                tv = new TextView(getContext());
                tv.setSingleLine();
                tv.setTextSize(18);
                tv.setTextColor(this.getResources().getColor(R.color.c_50));
                tv.setText(contents[i]);
                width += paint.measureText(contents[i]);
                // A word that passes the width moves to a new row, whose width then starts from
                // that word.
                if (width > maxWidth) {
                    layout = new LinearLayout(getContext());
                    enLayout.addView(layout);
                    tv.setText(contents[i]);
                    width = paint.measureText(contents[i]);
                }
                layout.addView(tv);
                tv.setTag(contents[i]);
                wordViews.add(tv);
            }
            // Every item is followed by a spacer. If the spacer does not fit, width becomes
            // maxWidth so the next item wraps.
            width = addSpacer(layout, maxWidth, width);
        }
    }

    // 清空输入框
    public void clearInputs() {
        // firstEmptyIndex and the focus marks are not recomputed here; that waits for the next
        // updateInputState call from handleKey or bindData.
        for (TextView tv : inputViews) {
            tv.setText("");
        }
        if (data != null)
            data.studyState = 0;
    }

    // 更新输入框的焦点
    private void updateInputState() {
        // Boxes get the focus background only if they are first empty while the caption is
        // unsolved, focused and in edit mode; all others get the normal background.
        firstEmptyIndex = -1;
        for (int i = 0; i < inputViews.size(); i++) {
            if (firstEmptyIndex == -1
                    && TextUtils.isEmpty(inputViews.get(i).getText().toString()))
                firstEmptyIndex = i;
            // 必须为当前句子，并且已经进入编辑状态
            if (data.studySuccess != 2
                    && firstEmptyIndex == i && data.isFocused && getEditMode()) {
                inputViews.get(i).setBackgroundResource(
                        R.drawable.play_input_focus_bg);
            } else {
                inputViews.get(i).setBackgroundResource(
                        R.drawable.play_input_normal_bg);
            }
            // Boxes are clickable only while the caption is focused and unsolved.
            if (data.studySuccess != 2) {
                inputViews.get(i).setOnClickListener(
                        data.isFocused ? inputClickListener : null);
                inputViews.get(i).setClickable(data.isFocused);
            } else {
                inputViews.get(i).setOnClickListener(null);
                inputViews.get(i).setClickable(false);
            }
        }
    }

    /***
     * 增加间隔
     *
     * @param layout
     * @param maxWidth
     *            行的最大宽度
     * @param width
     *            当前的宽度
     * @return 返回width +
     *         spaceWidth，放不下间隔时返回maxWidth
     */
    protected float addSpacer(LinearLayout layout, float maxWidth, float width) {
        if (spacerWidth < 0)
            spacerWidth = DisplayUtil.dip2px(getContext(), 7);
        if (spacerParams == null) {
            spacerParams = new LinearLayout.LayoutParams(spacerWidth, 1);
        }
        // Example: maxWidth 300, width 295 and a 14px spacer give 309 > 300, so no view is added
        // and 300 is returned, which forces the next item onto a new row.
        if (spacerWidth + width <= maxWidth) {
            // The spacer is an invisible 1px-tall view that only takes up width.
            View space = new View(getContext());
            // 不可见
            space.setVisibility(View.INVISIBLE);
            layout.addView(space, spacerParams);
            width = width + spacerWidth;
        } else {
            width = maxWidth;
        }
        return width;
    }

    public void handleKey(int keyType, String key) {
        if (keyType == 1) {
            // When no box is empty (firstEmptyIndex -1), the letter is ignored.
            if (firstEmptyIndex >= 0 && firstEmptyIndex < inputViews.size()) {
                TextView tv = inputViews.get(firstEmptyIndex);
                String value = (String) tv.getTag();
                // A letter matching the expected one, ignoring case, is stored in the expected
                // casing; a wrong letter is still stored as typed and is judged only on submit.
                if (key != null && value != null
                        && key.toLowerCase().equals(value.toLowerCase())) {
                    tv.setText(value);
                } else {
                    tv.setText(key);
                }
                updateInputState();
            }
        } else if (keyType == 3) {
            // With all boxes full, delete clears the last box; otherwise it clears the box before
            // the first empty one, and does nothing while the first box is empty.
            if (firstEmptyIndex == -1 && !inputViews.isEmpty()) {
                inputViews.get(inputViews.size() - 1).setText("");
            } else if (firstEmptyIndex >= 1
                    && firstEmptyIndex < inputViews.size()) {
                inputViews.get(firstEmptyIndex - 1).setText("");
            }
            updateInputState();
        } else if (keyType == 2) {
            // The expected string is built from tags and the typed string from box text, and they
            // are compared ignoring case, so a partly filled answer counts as wrong.
            StringBuffer buffer = new StringBuffer();
            StringBuffer buffer2 = new StringBuffer();
            for (TextView textView : inputViews) {
                String value = (String) textView.getTag();
                buffer.append(value);
                buffer2.append(textView.getText().toString());
            }
            if (TextUtils.isEmpty(buffer2.toString())) {
                // If nothing is typed, the state resets to 0 with no sound and no penalty.
                data.studySuccess = 0;
            } else if (!buffer.toString().toLowerCase()
                    .equals(buffer2.toString().toLowerCase())) {
                data.studySuccess = 1;
                SoundEffectManager.getInstance().playSound(SoundEffectManager.SOUNT_ID_WORD_FAILED);

                // 错误次数多于1次则减分
                if (data.studySuccess == 1) {
                    // The first wrong submit only increments studyFailedNum; each later one takes
                    // 0.2 off lesson.studyScore, so setLesson must have been called by then.
                    data.studyFailedNum++;
                    if (data.studyFailedNum > 1) {
                        lesson.studyScore -= 0.2f;
                    }
                }

            } else {
                // Success marks the caption done and moves the lesson's studyState from 0 to 1.
                data.studySuccess = 2;
                data.studyState = 1;
                if (lesson != null && lesson.studyState == 0) {
                    lesson.studyState = 1;
                }
                SoundEffectManager.getInstance().playSound(SoundEffectManager.SOUNT_ID_WORD_SUCCESS);
            }
            // Every submit outcome ends in refresh.
            refresh();
        }
    }

    @Override
    protected void bindData(CaptionModel line) {
        this.data = line;
        indexView.setText(line.index + "/" + line.total);
        String s = "";
        chView.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);
        // The Chinese translation is revealed only after a correct submit, and its view shows only
        // for the focused caption.
        chView.setText(data.studySuccess == 2 ? data.chineseContent
                : s);
        btnReplay.setVisibility(data.isFocused ? View.VISIBLE : View.GONE);

        if (!data.isFocused) {
            btnReplay.setEnabled(false);
            btnReplay.setImageResource(R.drawable.play_btn_replay_normal);
        }

        if (data.studyState == 1) {
            completeFlag.setVisibility(View.VISIBLE);
        }
        // 当前句子第一个字符为空时不显示提示
        if (!data.isFocused
                || data.studySuccess == 0
                || (inputViews.size() > 0 && TextUtils.isEmpty(inputViews.get(0)
                .getText().toString()))) {
            inputResultView.setVisibility(View.GONE);
        } else {
            inputResultView.setVisibility(View.VISIBLE);
            inputResultView
                    .setImageResource(data.studySuccess == 1 ? R.drawable.play_icon_word_error
                            : R.drawable.play_icon_word_ok);
        }
        // layoutContent runs only while enLayout has no children, so later binds update state on
        // the existing boxes.
        if (enLayout.getChildCount() == 0) {
            layoutContent(data);
        }
        updateInputState();
        // Unfocused captions make enLayout unclickable, and focused ones get the base class's
        // clickListener.
        if (!data.isFocused) {
            enLayout.setClickable(false);
        } else {
            enLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onSelectedChange(boolean selected) {
        super.onSelectedChange(selected);
        // 重复播放按钮
        if (selected) {
            btnReplay.setImageResource(R.drawable.play_btn_replay_normal);
            btnReplay.setEnabled(false);
        } else {
            btnReplay.setImageResource(R.drawable.play_btn_replay_selected);
            btnReplay.setEnabled(true);
            btnReplay.setOnClickListener(this);
        }
    }

    // 重复播放
    @Override
    public void onClick(View v) {
        // Replay passes this line's caption to the base class's replay listener, if one is set.
        if (v == btnReplay && getOnReplayLineClickListener() != null) {
            getOnReplayLineClickListener().onCaptionPlayed(getData());
        }
    }

    /**
     * Needed before a submit: every wrong answer after the first deducts from this lesson's score.
     */
    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }

    public void setOnCharClickListener(CharClickListener onCharClickListener) {
        this.onCharClickListener = onCharClickListener;
    }
}
