/*
 * Viewing mode of the playback screen, with plain caption rows and a captions button on the bottom
 * bar. Each caption has a lookState that onLineChange2 sets to 1 when playback leaves a line not
 * yet seen; moving past the last line focuses the end line. When the video starts, a tutorial
 * dialog may pause playback. checkAllFinished marks the lesson's lookState 2 once every line is
 * seen.
 */
package com.branelia.fragment;

import android.widget.TextView;

import com.branelia.BraneliaApp;
import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.branelia.widget.CaptionLine;
import com.branelia.widget.LanguageDialog;
import com.branelia.widget.PlainCaptionView;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

public class PlayLookFragment extends PlayBaseFragment {

    private LanguageDialog tutorialDialog;

    @Override
    protected CaptionLine createLineView() {
        return new PlainCaptionView(getActivity());
    }

    @Override
    public void onReplay() {
        seekToLine(getCurrentCaption());
    }

    @Override
    public void updateCaptionToggle(boolean enabled) {
        getBottomButton().setImageResource(R.drawable.play_icon_captions_enable);
    }

    @Override
    protected void playLine(CaptionModel caption) {
        seekToLine(caption);
        setFocusLine(caption);
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();

        // 开启视频教程提示
        if (SharedPreferencesUtils.getBoolean("tutorial_caption_switch", true)) {
            // The tutorial is posted rather than shown inline, and only while the
            // tutorial_caption_switch preference is true, which is the default.
            BraneliaApp.getHandler().post(new PlayLookTutorialRunnable(this));
        }
    }

    final void showTutorial() {
        // Pauses the video before the dialog appears; the dismiss listener is built with this
        // fragment.
        getPlayActivity().getVideoView().pause();

        tutorialDialog = null;
        tutorialDialog = new LanguageDialog(getActivity());
        tutorialDialog.show();
        tutorialDialog.setOnDismissListener(new PlayLookDismissListener(this));
    }

    @Override
    public void onLineChange2(CaptionModel oldLineData, CaptionModel newLineData) {
        GyLog.d("--------------PlayLookFragment onLineChange()");
        // Leaving an unseen line marks it seen and sets the lesson's lookState to 1. Reporting the
        // same line again changes nothing.
        if (oldLineData != newLineData && oldLineData != null && oldLineData.lookState == 0) { // 标记当前句子已看
            oldLineData.lookState = 1;
            getLesson().lookState = 1;
        }

        // A null new line means the end was reached, so focus goes to the end line.
        if (newLineData == null) {
            focusAddLine();
        } else {
            setFocusLine(newLineData);
        }
    }

    @Override
    public CaptionModel getNextLine() {
        for (CaptionModel caption : getCaptions()) {
            if (caption.lookState == 0) {
                return caption;
            }
        }
        return getFirstCaption();
    }

    @Override
    protected void bindBottomLayout() {
        super.bindBottomLayout();

        updateCaptionToggle(true);

        ((TextView) getView().findViewById(R.id.play_bottom_btn_label)).setText("字幕");
        getBottomButton().setOnClickListener(new PlayLookClickListener(this));

    }

    @Override
    public void playCurrentLine() {
        resumePlay();

        // Focuses the caption that playback resumes on.
        CaptionModel caption = getCurrentCaption();
        // If no line is focused, getCurrentCaption returns null and setFocusLine leaves focus
        // unchanged.
        setFocusLine(caption);
    }

    @Override
    protected int countUnfinished() {
        int count = 0;
        for (CaptionModel caption : getCaptions()) {
            if (caption.lookState == 0) {
                ++count;
            }
        }
        return count;
    }

    @Override
    protected boolean checkAllFinished() {
        boolean needPass = false;
        // Returns true only once: when every line is seen and the lesson's lookState is not
        // already 2.
        if (countUnfinished() == 0 && getLesson().lookState != 2) {
            getLesson().lookState = 2;
            needPass = true;
        }
        return needPass;

    }
}
