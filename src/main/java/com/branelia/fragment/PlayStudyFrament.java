/*
 * Drives the spelling step of a lesson over captions that have keywords. When playback leaves an
 * unfinished line, onLineChange2 opens the keyboard through setEditMode2, whose key events go to a
 * PlayStudyListener. The help button shows the focused line's keywords and costs studyScore. After
 * a success, the dialog's dismiss listener and showNextStudyLine move on to later unfinished
 * lines. studyState tracks progress, and checkAllFinished marks the lesson 2 once.
 */
package com.branelia.fragment;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.activity.LessonMode;
import com.branelia.activity.TutorialStep;
import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.widget.CaptionLine;
import com.branelia.widget.CaptionPlayListener;
import com.branelia.widget.KeyboardInputListener;
import com.branelia.widget.WordInputLine;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 拼写页面
 */
public class PlayStudyFrament extends PlayBaseFragment implements CaptionPlayListener {

    /**
     * The keyboard and handleKeyDown share this one instance; the back key reaches it as
     * onInput(2, null).
     */
    private KeyboardInputListener enKeyDownListener = new PlayStudyListener(this);

    @Override
    public void onReplay() {
        playLineRange(getCurrentCaption());
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();
        updateCaptionToggle(false);
    }

    @Override
    public void onVideoStop() {
        super.onVideoStop();
        updateCaptionToggle(true);
    }

    @Override
    public void loadLines(LessonMode mode, LessonModel lesson, ArrayList<CaptionModel> lines) {
        setStudyMode(mode);
        setLesson(lesson);
        getCaptions().clear();
        for (CaptionModel line : lines) {
            // Only captions with at least one keyword are kept and numbered 1..n. A lesson without
            // keywords gives an empty list, on which playCurrentLine throws.
            if (line.keywords != null && line.keywords.size() > 0) {
                getCaptions().add(line);
            }
        }
        int size = getCaptions().size();
        int index = 1;
        for (CaptionModel line : getCaptions()) {
            line.index = index;
            line.total = size;
            index++;
        }
    }

    @Override
    protected CaptionLine createLineView() {
        WordInputLine lineView = new WordInputLine(getActivity());
        lineView.setLesson(getLesson());
        lineView.setOnReplayLineClickListener(this);
        lineView.setOnCharClickListener(new PlayStudyCallback(this));
        return lineView;
    }

    @Override
    public void updateCaptionToggle(boolean enabled) {
        // Help is enabled only when asked and when the focused line has studySuccess 1. The first
        // time, the dictionary tutorial is shown and its flag cleared. Any other case, including
        // no focused line, disables the button.
        if (enabled && getFocusedLineView() != null && getFocusedLineView().getData() != null
                && getFocusedLineView().getData().studySuccess == 1) {
            getBottomButton().setImageResource(R.drawable.play_icon_help_enable);
            getBottomButton().setEnabled(true);
            getBottomButton().setAlpha(1.0f);
            if (SharedPreferencesUtils.getBoolean("tutorial_word_info", true)) {
                // 显示单词详细信息
                SharedPreferencesUtils.putBoolean("tutorial_word_info", false);
                getPlayActivity().showTutorial(TutorialStep.TUTORIAL_DIC, null);
            }
        } else {
            getBottomButton().setImageResource(R.drawable.play_icon_help);
            getBottomButton().setEnabled(false);
            getBottomButton().setAlpha(0.5f);
        }
    }

    @Override
    protected void playLine(CaptionModel line) {
        playLineRange(line);
        setFocusLine(line);
    }

    /** 返回下个未完成拼写的字幕 */
    @Override
    public CaptionModel getNextLine() {
        CaptionModel line = null;
        for (CaptionModel caption : getCaptions()) {
            // Picks the first caption at studyState 0, or the first caption when all are done.
            if (caption.studyState == 0) {
                line = caption;
                break;
            }
        }
        if (line == null) {
            line = getFirstCaption();
        }
        return line;
    }

    @Override
    public void onCaptionPlayed(CaptionModel line) {
        CaptionModel line1 = getFocusedLineView().getData();
        playLineRange(line1);
    }

    @Override
    protected void bindBottomLayout() {
        super.bindBottomLayout();
        ((TextView) getView().findViewById(R.id.play_bottom_btn_label)).setText("帮助");
        updateCaptionToggle(false);
        getBottomButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                penalizeAndShowKeywords();
            }
        });
    }

    @Override
    public void playCurrentLine() {
        CaptionModel line = getCaptions().get(0);
        playLineRange(line);
        setFocusLine(line);
    }

    @Override
    public int countUnfinished() {
        int unfinishedNum = 0;
        for (CaptionModel caption : getCaptions()) {
            if (caption.studyState == 0) {
                unfinishedNum++;
            }
        }
        return unfinishedNum;
    }

    /**
     * true->所有字幕完成一次完整拼写
     * false->有字幕没有被完成拼写
     */
    @Override
    public boolean checkAllFinished() {
        // A latch: the first call after every line is done sets studyState to 2 and returns true;
        // later calls return false.
        boolean ret = countUnfinished() == 0 && getLesson().studyState != 2;
        if (ret) {
            getLesson().studyState = 2;
        }
        return ret;
    }

    /** 拼写被猜中，显示关键字*/
    final void showSuccessDialog() {
        // Only studySuccess 2 opens the dialog. If showWordDialog returns null, no dismiss
        // handling is attached.
        if (getFocusedLineView() == null || getFocusedLineView().getData() == null
                || getFocusedLineView().getData().studySuccess != 2) {
            return;
        }
        Dialog keywordDialog = getPlayActivity().showWordDialog(getFocusedLineView().getData().keywords);
        if (keywordDialog != null){
            // Closing the dialog moves on to the next line still to spell.
            keywordDialog.setOnDismissListener(new PlayStudyDismissListener(this));
        }
    }

    final void penalizeAndShowKeywords() {
        getPlayActivity().getVideoView().pause();
        if (getFocusedLineView() != null && getFocusedLineView().getData() != null) {
            getPlayActivity().showWordDialog(getFocusedLineView().getData().keywords);
            // Each press costs 0.3, so three presses take 0.9 from the lesson studyScore.
            getLesson().studyScore -= 0.3f;
        }
    }

    /** 显示/隐藏英文键盘*/
    void setEditMode2(boolean editMode) {
        if (editMode) {
            getKeyboard().setVisibility(View.VISIBLE);
            getKeyboard().setOnEnKeyDownListener(enKeyDownListener);

            // Only the focused line's input is cleared. The cast relies on createLineView making
            // every line view a WordInputLine.
            for (CaptionLine lineView : getLineViews()) {
                if (lineView.getData()!=null && lineView.getData().isFocused) {
                    ((WordInputLine)lineView).clearInputs();
                }
                lineView.setEditMode(true);
                lineView.refresh();
            }
            if (getAddLineView()!=null) {
                getAddLineView().setEditMode(true);
                getAddLineView().refresh();
            }
            updateCaptionToggle(false);
        }
        else {
            getKeyboard().setVisibility(View.GONE);
            for (CaptionLine lineView : getLineViews()) {
                lineView.setEditMode(false);
                lineView.refresh();
            }
            if (getAddLineView()!=null) {
                getAddLineView().setEditMode(false);
                getAddLineView().refresh();
            }
            updateCaptionToggle(true);
        }
        // The scroll runs 50 ms later through the app handler, after the keyboard and edit-mode
        // changes above. The video position is adjusted at once.
        BraneliaApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 滚到指定位置
                new PlayBaseScrollRunnable(PlayStudyFrament.this).run();
            }
        }, 50);

        getPlayActivity().adjustVideoPosition(editMode);
    }

    final void showNextStudyLine(CaptionModel line) {
        ArrayList<CaptionModel> lines = getCaptions();
        // Only lines after the given one are searched, so earlier unfinished lines are skipped and
        // focus goes to the add line. A line not in the list gives -1, so the search starts at 0.
        // In an empty list, -1 equals size-1 and focus goes straight to the add line.
        int index = lines.indexOf(line);
        if (index != lines.size() - 1) {
            for (int i = index + 1; i < lines.size(); i++) {
                CaptionModel line1 = lines.get(i);
                if (line1.studyState == 0) {
                    playLineRange(line1);
                    setFocusLine(line1);
                    return;
                }
            }
        }
        focusAddLine();

    }

    @Override
    public void onLineChange2(CaptionModel oldLine, CaptionModel newLine) {
        // The keyboard opens when no new line follows an unfinished line with content, and only if
        // it is not already showing.
        if (oldLine != null && newLine == null && oldLine.studyState == 0 && oldLine.content != null) {
            if (getKeyboard().getVisibility() != View.VISIBLE) {
                setEditMode2(true);
            }
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getKeyboard().getVisibility() == View.VISIBLE) {
            enKeyDownListener.onInput(2, null);
            return true;
        }
        return super.handleKeyDown(keyCode, event);
    }

}
