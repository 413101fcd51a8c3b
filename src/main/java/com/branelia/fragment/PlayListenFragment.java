/*
 * Listening mode of the playback screen. It keeps only captions whose isSpeakLine is true, shows
 * them as ListenCaptionView rows and tracks progress through each caption's speakState and
 * speakWatched. With continuous play on and the mode SPEAK, onLineChange2 pauses when a speak line
 * ends or moves focus forward. The bottom bar and the end line stay hidden. When no caption has
 * speakState 0, the lesson speak score is computed, and checkAllFinished marks the lesson once.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.branelia.AppConfig;
import com.branelia.activity.LessonMode;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.widget.CaptionLine;
import com.branelia.widget.CaptionMarker;
import com.branelia.widget.CaptionPkEndView;
import com.branelia.widget.CaptionPlayListener;
import com.branelia.widget.CaptionSelectListener;
import com.branelia.widget.ListenCaptionView;
import com.cyrerex.lib.utils.GyLog;

import java.util.ArrayList;

public class PlayListenFragment extends PlayBaseFragment implements CaptionSelectListener, CaptionMarker, CaptionPlayListener {

    @Override
    protected CaptionLine createLineView() {

        ListenCaptionView ListenView = new ListenCaptionView(getActivity());
        ListenView.setStudyState(getStudyMode());
        ListenView.setOnListenClickListener(this);
        return ListenView;
    }

    /**
     * Replaces the base version: the shared caption list is cleared and refilled with speak lines,
     * then numbered within that subset. Five captions with two speak lines give index 1 and 2,
     * each with total 2. The passed list itself is not kept.
     */
    @Override
    public void loadLines(LessonMode options, LessonModel lessonModel, ArrayList<CaptionModel> captions) {
        setStudyMode(options);
        setLesson(lessonModel);

        // 只关心收听句子
        getCaptions().clear();
        for (CaptionModel caption : captions) {
            if (caption.isSpeakLine()) {
                getCaptions().add(caption);
            }
        }

        // update indexs
        int total = getCaptions().size();
        int index = 1;
        for (CaptionModel caption : getCaptions()) {
            caption.index = index;
            caption.total = total;
            ++index;
        }
    }

    @Override
    public void onCaptionSelected(CaptionModel caption) {

    }

    /**
     * Only moves focus; it neither checks the video nor plays the line.
     */
    @Override
    public void onCaptionEdited(CaptionModel caption) {
        setFocusLine(caption);
    }

    /**
     * Plays the focused view's caption rather than the argument, from its start to its end time.
     */
    @Override
    public void onCaptionPlayed(CaptionModel caption) {

        CaptionModel captionData = getFocusedLineView().getData();
        playLineRange(captionData); // 播放句子
    }

    /**
     * Ignores the change unless continuous play is on, the mode is SPEAK and there was an old
     * line. A backward move also returns early, which includes a new line missing from the
     * filtered list, since its indexOf is -1.
     */
    @Override
    public void onLineChange2(CaptionModel oldLineData, CaptionModel newLineData) {
        GyLog.d("--------------PlaySpeakFragment onLineChange()");
        if (!AppConfig.continuousPlay) {
            return;
        }

        if (getStudyMode() != LessonMode.SPEAK) {
            return;
        }

        if (oldLineData == null) {
            return;
        }
        GyLog.d("--------------onLineChange() oldLine:" + oldLineData.content + "---isSpeakLine:"
                + oldLineData.isSpeakLine());
        if (newLineData != null) {
            GyLog.d("--------------onLineChange() newLine:" + newLineData.content + "---isSpeakLine:"
                    + newLineData.isSpeakLine());
            // 不处理向前跳转
            if (getCaptions().indexOf(newLineData) < getCaptions().indexOf(oldLineData)) {
                return;
            }
        }
        if (getCurrentCaption() != null) {
            GyLog.d("--------------onLineChange() getCurrentFocusLine():"
                    + getCurrentCaption().content + "---isSpeakLine:"
                    + getCurrentCaption().isSpeakLine());
        }
        // Marks the old line watched, then pauses if it was a speak line. Otherwise focus moves to
        // the next line, or to the end line after the last caption. An unfinished next speak line
        // also caps playback at its end time.
        oldLineData.speakWatched = 1;
        if (oldLineData.isSpeakLine()) {
            getPlayActivity().getVideoView().pause();
        } else {
            if (newLineData == null) {
                if (getCaptions().indexOf(oldLineData) == getCaptions().size() - 1) { //最后一句
                    oldLineData.isFocused = false;
                    getAddLineView().getData().isFocused = true;

                    refreshLines();
                }
            } else {
                setFocusLine(newLineData);
                if (newLineData != null && newLineData.isSpeakLine()) {
                    if (newLineData.speakState == 0) { // 下一句收听未完成
                        getPlayActivity().getVideoView().setEndTime(newLineData.endTime);
                    }
                }
            }
        }
    }

    @Override
    protected void playLine(CaptionModel caption) {

    }

    @Override
    public void playCurrentLine() {

        // Always starts from the first caption, and throws if the list is empty.
        CaptionModel caption = getCaptions().get(0);

        if (AppConfig.continuousPlay) {
            seekToLine(caption);
        } else {
            playLineRange(caption);
        }

        setFocusLine(caption);
    }

    @Override
    public void onReplay() {


    }

    @Override
    public void updateCaptionToggle(boolean visible) {

        // The flag is ignored; the button, its animation and the background are all hidden.
        getBottomButton().setVisibility(View.GONE);
        getBottomButtonAnimation().setVisibility(View.GONE);
        getBottomLayoutBg().setVisibility(View.GONE);

    }

    @Override
    public void onModeChanged(LessonMode mode) {
        // Only finishes the activity and skips the base routing to the finish screens.
        getActivity().finish();
    }

    @Override
    public CaptionModel getNextLine() {
        // Returns the first pending caption, judged by speakWatched for non-speak lines and by
        // speakState for speak lines. When none is pending, it returns the first caption.
        for (CaptionModel caption : getCaptions()) {
            if ((!caption.isSpeakLine() && caption.speakWatched == 0)
                    || (caption.isSpeakLine() && caption.speakState == 0)) {
                return caption;
            }
        }
        return getFirstCaption();
    }

    @Override
    protected void bindBottomLayout() {
        super.bindBottomLayout();

        updateCaptionToggle(false);

    }

    @Override
    protected void refreshAddLine() {

        // Posts the child-spacer runnable instead of the base height runnable, even when there is
        // no end line.
        postRefresh();
    }

    @Override
    protected CaptionLine createAddLine(LessonMode options) {
        CaptionPkEndView endView = new CaptionPkEndView(getActivity());
        endView.setOnBtnClickListener(new PlayListenOptionListener(this));

        // Shrinks the end view to 1 by 1 and hides it while it keeps its slot in the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, 1);
        endView.setLayoutParams(params);
        endView.setVisibility(View.INVISIBLE);
        return endView;
    }

    @Override
    protected int countUnfinished() {
        int count = 0;
        for (CaptionModel caption : getCaptions()) {
            if (caption.speakState == 0) {
                ++count;
            }
        }

        // Every call that finds nothing pending recomputes the lesson speak score, including the
        // call made from checkAllFinished.
        if (count == 0) {
            CaptionScoreUtils.computeLessonSpeakScore(getLesson(), getCaptions());
        }

        return count;
    }

    @Override
    protected boolean checkAllFinished() {
        boolean needPass = false;
        // Returns true only the first time everything is done, because the lesson's speakState of
        // 2 blocks later passes.
        if (countUnfinished() == 0 && getLesson().speakState != 2) {
            getLesson().speakState = 2;
            needPass = true;
        }
        return needPass;

    }

}
