/*
 * Shared base for lesson playback screens. It holds the caption list, builds one CaptionLine view
 * per caption plus a trailing end line, and keeps focus, video position and study progress in
 * step. Video callbacks such as onPlayStateChanged and onNavigate map positions to captions and
 * pass line changes to the subclass through onLineChange2, which usually moves focus with
 * setFocusLine. Focus lives in each CaptionModel's isFocused flag, and refreshLines turns that
 * flag into focusedLine, which getCurrentCaption reads. buildLines needs captions from loadLines
 * and the layout injected in onViewCreated; subclasses supply line views, playback and completion
 * counting.
 */
package com.branelia.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.branelia.BraneliaApp;
import com.branelia.activity.LessonFinishActivity;
import com.branelia.activity.LessonMode;
import com.branelia.activity.LessonPlayActivity;
import com.branelia.activity.LessonStepFinishActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.util.TransitionType;
import com.branelia.util.WordChecker;
import com.branelia.widget.CaptionEditListener;
import com.branelia.widget.CaptionEndView;
import com.branelia.widget.CaptionLine;
import com.branelia.widget.CustomEnKeyboard;
import com.branelia.widget.TextCallback;
import com.branelia.widget.VideoErrorCallback;
import com.branelia.widget.VideoNavigationListener;
import com.branelia.widget.VideoPlayStateListener;
import com.branelia.widget.VideoReplayListener;
import com.branelia.widget.VideoSizeListener;
import com.branelia.widget.VideoStateListener;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public abstract class PlayBaseFragment extends BaseFragment implements VideoReplayListener,
        VideoNavigationListener, VideoErrorCallback, VideoSizeListener,
        VideoPlayStateListener, VideoStateListener, CaptionEditListener, TextCallback {

    /**
     * Set through setPlayActivity; it must be set before video callbacks arrive, since they call
     * it directly.
     */
    LessonPlayActivity playActivity;

    @ResId(R.id.play_bottom_layout_bg)
    private View bottomLayoutBg;
    @ResId(R.id.custom_en_keyboard)
    private CustomEnKeyboard keyboard;
    @ResId(R.id.play_bottom_btn)
    private ImageView bottomButton;
    @ResId(R.id.play_bottom_btn_animation)
    private ImageView bottomButtonAnimation;
    @ResId(R.id.scrollview_layout)
    ScrollView scrollView;
    @ResId(R.id.linearlayout)
    LinearLayout lineLayout;

    /**
     * View whose caption is flagged isFocused; only refreshLines reassigns it, so it lags a flag
     * change until the next refresh.
     */
    CaptionLine focusedLine;
    /**
     * Trailing end line placed after the caption views; it is also stored in lineViews.
     */
    CaptionLine addLine;

    private LessonModel lesson;
    private boolean englishEnabled;
    private boolean chineseEnabled;

    private LessonMode studyMode;

    /**
     * After buildLines with a non-empty list, holds the views in caption order followed by the end
     * line, so it has one more entry than captions.
     */
    private ArrayList<CaptionLine> lineViews = new ArrayList<CaptionLine>();

    private ArrayList<CaptionModel> captions = new ArrayList<CaptionModel>();

    View placeholderView = null;

    protected abstract void playCurrentLine();

    /** 句子切换时回调 */
    public abstract void onLineChange2(CaptionModel oldLineData, CaptionModel newLineData);

    /** 更新底部按钮状态 */
    public abstract void updateCaptionToggle(boolean isVisible);

    protected abstract void playLine(CaptionModel data);

    public abstract CaptionModel getNextLine();

    /// 获取用户当前未完成任务数
    protected abstract int countUnfinished();

    /// 检查是否全部完成
    protected abstract boolean checkAllFinished();

    public void setPlayActivity(LessonPlayActivity activity) {
        playActivity = activity;
    }

    public void setStudyMode(LessonMode studyMode) {
        this.studyMode = studyMode;
    }

    /**
     * Numbers the captions from 1, so three captions get index 1, 2 and 3, each with total 3. The
     * list is kept by reference and not copied.
     */
    public void loadLines(LessonMode lesson, LessonModel lessonModel, ArrayList<CaptionModel> captions) {
        studyMode = lesson;
        this.lesson = lessonModel;
        this.captions = captions;

        // update indexs
        int total = captions.size();
        int index = 1;
        for (CaptionModel caption : captions) {
            caption.index = index;
            caption.total = total;
            ++index;
        }
    }

    /**
     * Creates one view per caption, wired to this fragment for line and word clicks, then appends
     * the end line from createAddLine holding an empty CaptionModel. With no captions nothing is
     * built and addLine keeps its previous value.
     */
    public void buildLines(LessonMode options) {
        lineViews.clear();

        int count = captions.size();
        if (count == 0) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; ++i) {
            CaptionLine line = createLineView();
            line.setOnLineClickListener(this);
            line.setOnWordClickListener(this);
            lineLayout.addView(line, params);
            lineViews.add(line);

            line.setData(captions.get(i));
            line.setParentFragment(this);

        }

        // Clearing addLine makes every build create a fresh end line.
        addLine = null;
        if (addLine == null) {
            CaptionModel endData = new CaptionModel();
            addLine = createAddLine(options);
            addLine.setData(endData);
            addLine.setParentFragment(this);
            lineLayout.addView(addLine);
            lineViews.add(addLine);
            addLine.setOnClickListener(new PlayBaseItemClickListener(this));
        }

    }

    /**
     * Plays from the caption's start and passes -1 as the end, where playLineRange below passes
     * the caption's endTime. Both pass the lesson duration and ignore a null caption.
     */
    public void seekToLine(CaptionModel caption) {
        if (caption != null) {
            getPlayActivity().getVideoView().playSection(caption.startTime, -1, lesson.getDuration());
        }
    }

    public void playLineRange(CaptionModel caption) {
        if (caption != null) {
            getPlayActivity().getVideoView().playSection(caption.startTime, caption.endTime, lesson.getDuration());
        }
    }

    public void setChineseEnabled(boolean chineseEnabled) {
        this.chineseEnabled = chineseEnabled;
    }

    public void setEnglishEnabled(boolean englishEnabled) {
        this.englishEnabled = englishEnabled;
    }

    /**
     * While a play activity is attached, the back key is consumed and starts the activity's
     * loading state instead of leaving. Other keys return false, so the caller handles them.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        boolean bRet = false;
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && getPlayActivity() != null) {
            getPlayActivity().startLoading();
            bRet = true;
        }
        return bRet;
    }

    /**
     * 根据当前学习状态构建条目
     */
    protected abstract CaptionLine createLineView();

    protected CaptionLine createAddLine(LessonMode options) {
        CaptionEndView endView = new CaptionEndView(getActivity());
        endView.setOnBtnClickListener(new PlayBaseCaptionsListener(this, options));
        return endView;
    }

    protected LessonMode getStudyMode() {
        return studyMode;
    }

    /**
     * Focus is matched by reference, so only the caption that is the same object as data gets
     * flagged. If data is a caption, the end line loses focus. If it is the end line's own data,
     * no caption matches and the end line keeps its flag, which is why focusAddLine sets that flag
     * first. A null argument changes nothing.
     */
    public void setFocusLine(CaptionModel data) {
        if (data != null) {
            GyLog.d("setCurFocusLine :" + data.content + ", " + data.startTime + "/" + data.endTime);
            for (CaptionModel caption : captions) {
                caption.isFocused = (caption == data);

                if (caption.isFocused && addLine != null) {
                    addLine.getData().isFocused = false;
                }
            }

            refreshLines();
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the caption list is empty.
     */
    public CaptionModel getFirstCaption() {
        return captions.get(0);
    }

    /**
     * 取出当前焦點 句子
     */
    public CaptionModel getCurrentCaption() {

        if (focusedLine != null) {
            return focusedLine.getData();
        }
        return null;
    }

    /**
     * Only text that WordChecker accepts as an English word pauses the video and starts a lookup;
     * other text is ignored.
     */
    @Override
    public void onTextReceived(String text) {

        if (WordChecker.isEnglishWord(text)) {
            playActivity.getVideoView().pause();
            playActivity.lookupWord(text);
        }
    }

    public void showWordScores(ArrayList<CaptionModel.WordScore> scores) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    /**
     * Does nothing until some line is focused. When playback finishes, the old line is reported
     * with a null successor. Otherwise the caption at the position is compared by reference, and a
     * change is reported only when focus would move.
     */
    @Override
    public void onPlayStateChanged(int position, boolean isFinished) {
        CaptionModel oldCaption = getCurrentCaption();
        if (oldCaption != null) {

            if (isFinished) {
                onLineChange2(oldCaption, null);
            } else {
                CaptionModel newCaption = findCaptionAt(position);
                if (oldCaption != newCaption) {
                    onLineChange2(oldCaption, newCaption);
                }

            }
        }
    }

    /**
     * Highlights the focused line and hides the title bar during playback; onVideoStop below
     * reverses both.
     */
    @Override
    public void onVideoStart() {
        GyLog.d("onVideoStart...");
        if (focusedLine != null) {
            focusedLine.onSelectedChange(true);
        }

        playActivity.setTitleLayoutVisible(false);
    }

    @Override
    public void onVideoError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onVideoStop() {
        GyLog.d("onVideoPause...");
        if (focusedLine != null) {
            focusedLine.onSelectedChange(false);
        }

        playActivity.setTitleLayoutVisible(true);
    }

    /**
     * Resets and pauses the video, then reports leaving the current line with no successor.
     * PlayLookFragment turns that into focus on the end line.
     */
    @Override
    public void onNavigate() {
        GyLog.d("VideoView onVideoComplete");

        playActivity.getVideoView().resetVideo();
        playActivity.getVideoView().pause();

        onLineChange2(getCurrentCaption(), null);
    }

    /**
     * Refuses playback with a toast until the activity and its video view exist and the video
     * reports itself prepared.
     */
    @Override
    public void onCaptionEdited(CaptionModel data) {
        if (getPlayActivity() == null
                || getPlayActivity().getVideoView() == null
                || !getPlayActivity().getVideoView().getPrepared()) {     // 判断视频是否已初始化
            ToastUtils.showToast(getParentActivity(), "视频未初始化，请稍候");
            return;
        }

        playLine(data);
    }

    /**
     * 结束当前学习步骤
     */
    public void onModeChanged(LessonMode mode) {
        // A complete lesson opens the lesson-finish screen, which marks the lesson finished when
        // it closes. Otherwise the step-finish screen opens when lines remain or checkAllFinished
        // reports a new completion. The activity is finished in every case.
        boolean needPass = false;
        // The count is taken before checkAllFinished runs and is also passed to the step-finish
        // screen with the mode's ordinal. With two lines left, unfinished is 2, needPass becomes
        // true and the screen receives 2.
        int unfinished = countUnfinished();
        needPass = checkAllFinished();

        if (unfinished > 0) {
            needPass = true;
        }

        // The lesson must be set by loadLines or setLesson before this runs.
        if (lesson.isComplete()) {
            getParentActivity().startActivity(LessonFinishActivity.class, TransitionType.HORIZONTAL);
        } else {

            if (needPass) {

                LessonStepFinishActivity.start(getActivity(), mode.ordinal(), unfinished);
            }
        }

        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_base, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(this, view);

        englishEnabled = SharedPreferencesUtils.getBoolean("language_en", true);
        chineseEnabled = SharedPreferencesUtils.getBoolean("language_ch", true);

        bindBottomLayout();
    }

    /**
     * The shown subclasses override this and call super first, so the background listener is
     * attached before their own setup.
     */
    protected void bindBottomLayout() {

        bottomLayoutBg.setOnClickListener(new PlayBaseClickListener(this));
    }

    /**
     * Sets the end line's flag before calling setFocusLine, which only flags captions and would
     * otherwise leave nothing focused. Requires buildLines to have created addLine.
     */
    protected void focusAddLine() {

        addLine.getData().isFocused = true;
        setFocusLine(addLine.getData());
    }

    /**
     * The spacer update is posted to the app handler, so it runs later rather than inside the
     * current refresh; nothing is posted without an end line.
     */
    protected void refreshAddLine() {
        if (addLine != null) {
            BraneliaApp.getHandler().post(new PlayBaseSpacerHeightRunnable(this));
        }
    }

    protected void postRefresh() {
        BraneliaApp.getHandler().post(new PlayBaseSpacerChildRunnable(this));
    }

    public void resumePlay() {
        getPlayActivity().getVideoView().resumeVideo();
    }

    public void seekToEnd() {
        // Seeking to the lesson duration jumps to the end of the video.
        getPlayActivity().getVideoView().seekTo2(lesson.getDuration());
    }

    /**
     * 找到视频所在时间点对应的句子
     *
     * @param position 视频所在时间点
     * @return 播放所在时间点的句子, 若无匹配则为首句, 若列表为空则null
     */
    private CaptionModel findCaptionAt(int position) {
        if (captions == null || captions.size() == 0) {
            return null;
        }

        // Scanning from the last caption backwards returns the first caption that starts at or
        // before the position. With starts 0, 4000 and 9000, position 5000 gives the second
        // caption.
        for (int i = captions.size() - 1; i >= 0; --i) {
            CaptionModel caption = captions.get(i);
            if (caption.startTime <= position) {
                return caption;
            }
        }

        return captions.get(0);
    }

    /**
     * Re-applies the language flags, redraws every view and picks focusedLine as the last view
     * whose data is flagged. The end line is refreshed again after the loop, then the spacer
     * update is posted and a scroll runnable follows 300 ms later.
     */
    public void refreshLines() {
        focusedLine = null;
        for (CaptionLine lineView : lineViews) {
            lineView.setFlags(englishEnabled, chineseEnabled);
            lineView.refresh();

            if (lineView.getData().isFocused) {
                focusedLine = lineView;
            }
        }
        if (addLine != null) {
            addLine.refresh();
        }

        refreshAddLine();
        BraneliaApp.getHandler().postDelayed(new PlayBaseScrollRunnable(this), 300);

    }

    public CustomEnKeyboard getKeyboard() {
        return keyboard;
    }

    public LessonPlayActivity getPlayActivity() {
        return playActivity;
    }

    public ImageView getBottomButton() {
        return bottomButton;
    }

    public ImageView getBottomButtonAnimation() {
        return bottomButtonAnimation;
    }

    public View getBottomLayoutBg() {
        return bottomLayoutBg;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CaptionLine> getLineViews() {
        return lineViews;
    }

    public CaptionLine getAddLineView() {
        return addLine;
    }

    public CaptionLine getFocusedLineView() {
        return focusedLine;
    }

    public LessonModel getLesson() {
        return lesson;
    }

    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }

    public ArrayList<CaptionModel> getCaptions() {
        return captions;
    }
}
