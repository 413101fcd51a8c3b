/*
 * Runs the speaking step of a lesson over the caption lines kept by loadLines, numbered 1..n. When
 * playback leaves a speak line, onLineChange2 pauses the video, and onVideoStop then enables the
 * mic button. Holding that button calls doMic2, which points the activity at this line's voice
 * file and grammar. Word scores come back through showWordScores, which scores the focused line,
 * queues an upload and plays a sound. countUnfinished and checkAllFinished end the lesson once no
 * speak line is left at speakState 0.
 */
package com.branelia.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.AppEnvironment;
import com.branelia.activity.LessonMode;
import com.branelia.activity.TutorialStep;
import com.branelia.glorymobi.R;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.LessonModel;
import com.branelia.upload.UploadAudioTask;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.AudioFileHelper;
import com.branelia.util.CaptionScoreUtils;
import com.branelia.util.FileUtils;
import com.branelia.widget.CaptionLine;
import com.branelia.widget.CaptionMarker;
import com.branelia.widget.CaptionPlayListener;
import com.branelia.widget.CaptionSelectListener;
import com.branelia.widget.CompareCaptionView;
import com.branelia.widget.LessonEndView;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Speaking (recording) screen. Each line view reports back to this fragment, and recordings are
 * stored per scene, category, lesson and line index.
 */
public class PlaySpeakFragment extends PlayBaseFragment implements CaptionSelectListener, CaptionMarker, CaptionPlayListener {

    /**
     * True from the press of the mic button until its release or cancel, whether or not doMic2
     * actually set up a recording.
     */
    public boolean micActive = false;

    /**
     * Always pauses the video first. Nothing more happens when focus is on the add-line view, when
     * the line has no grammarId, or when the cached grammar file for its gramUrl is missing; the
     * last two cases show a toast. Otherwise the voice file path is built from the scene id,
     * category, lesson id and the line's 1-based index. playLocalVoice builds the path the same
     * way, so it finds this line's recording.
     */
    final void doMic2() {
        micActive = true;
        getPlayActivity().getVideoView().pause();
        if (getFocusedLineView() != getAddLineView()) {
            if (getFocusedLineView() != null && getFocusedLineView().getData() != null) {
                GyLog.d("--------------------------doMic()...curLine grammar:" + getFocusedLineView().getData().grammarId
                        + ", " + getFocusedLineView().getData().content);
            } else {
                GyLog.d("--------------------------doMic()..." + (getFocusedLineView() == null));
            }
            // grammarId decides whether a grammar exists, but the file check uses gramUrl, so both
            // must be set before recording can start.
            if (getFocusedLineView() != null && getFocusedLineView().getData() != null && getFocusedLineView().getData().grammarId != null) {
                if (!FileUtils.fileExists(GrammarCacheManager.getInstance().getGrammarFilePath(getFocusedLineView()
                        .getData().gramUrl))) {
                    showToast("没有对应的语法文件");
                } else {
                    CaptionModel line = getFocusedLineView().getData();

                    final String voiceFile = AppEnvironment.getVoiceFile(getPlayActivity().lessonSceneId,
                            getPlayActivity().sceneCategory, getPlayActivity().lesson.lessonId, line.index);
                    getPlayActivity().setLocalRecordFile(voiceFile);
                    getPlayActivity().copyGrammarResource(getFocusedLineView().getData().grammarId);
                }
            } else {
                showToast("没有语法");
            }
        }
    }

    /**
     * The mic button is disabled during playback. On completion it is re-enabled only if the
     * current caption is still a speak line. If no file is on disk, a toast is shown instead.
     */
    private void playLocalVoice() {

        CaptionModel line = getFocusedLineView().getData();
        final String fileName = AppEnvironment.getVoiceFile(getPlayActivity().lessonSceneId,
                getPlayActivity().sceneCategory, getPlayActivity().lesson.lessonId, line.index);
        if (new File(fileName).exists()) {
            updateCaptionToggle(false);
            AudioFileHelper.playAudio(getPlayActivity(), fileName, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (getCurrentCaption() != null && getCurrentCaption().isSpeakLine()) {
                        updateCaptionToggle(true);
                    }
                }
            });
        } else {
            showToast(R.string.notify_no_local_voice);
        }
    }

    private void showMicTutorial() {
        // The "tutorial_mic" preference defaults to true and is cleared before the tutorial opens,
        // so the tutorial appears only once, even if it is closed early.
        if (SharedPreferencesUtils.getBoolean("tutorial_mic", true)) {
            SharedPreferencesUtils.putBoolean("tutorial_mic", false);
            getPlayActivity().showTutorial(TutorialStep.TUTORIAL_MIC, null);
        }
    }

    private void showSpeakReward() {
    }

    @Override
    protected CaptionLine createLineView() {
        // This fragment is set as all three of the view's listeners, so the view's clicks end in
        // this class's callbacks.
        CompareCaptionView lineView = new CompareCaptionView(getActivity());
        lineView.setStudyState(getStudyMode());
        lineView.setOnListenClickListener(this);
        lineView.setOnCompareClickListener(this);
        lineView.setOnReplayLineClickListener(this);
        return lineView;
    }

    @Override
    protected void playLine(CaptionModel line) {
        // With speaking enabled, a watch line is reached by seeking and a speak line by playing
        // its own range. Focus moves to the line in both cases.
        if (AppConfig.speakEnabled && !line.isSpeakLine()) {
            seekToLine(line);
        } else {
            playLineRange(line);
        }
        setFocusLine(line);
    }

    /** 返回下个录音字幕或观看字幕 */
    @Override
    public CaptionModel getNextLine() {
        CaptionModel line = null;
        for (CaptionModel caption : getCaptions()) {
            // && binds tighter than ||, so a line qualifies if it is a speak line at speakState 0
            // or a watch line at speakWatched 0. For [watch watched=1, speak state=1, speak
            // state=0] the third line is chosen. If every line is done, the first caption is
            // returned.
            boolean isAcceptable = caption.isSpeakLine() && caption.speakState == 0
                || (!caption.isSpeakLine() && caption.speakWatched == 0);            
            if (isAcceptable) {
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
    public void onCaptionSelected(CaptionModel line) {
        // The passed line is ignored; the recording of the focused line is played. onCaptionPlayed
        // likewise replays the focused line's range.
        playLocalVoice();
    }

    @Override
    public void onCaptionPlayed(CaptionModel line) {
        CaptionModel line1 = getFocusedLineView().getData();
        playLineRange(line1);
    }

    @Override
    protected void bindBottomLayout() {
        super.bindBottomLayout();
        ((TextView) getView().findViewById(R.id.play_bottom_btn_label)).setText("按住说话");
        updateCaptionToggle(false);
        // Android calls a touch listener only while its view is enabled, so the mic reacts only
        // after updateCaptionToggle(true). A press runs doMic2, and a release or cancel clears
        // micActive and closes the recognition page. Returning false leaves the button's own touch
        // handling in place.
        getBottomButton().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        doMic2();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        micActive = false;
                        getPlayActivity().hideRecognizeSpeechPage();
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void updateCaptionToggle(boolean enabled) {
        // The enabled path casts the animation view's drawable to AnimationDrawable, so
        // animation_mic_notify must be a frame-animation resource or the cast fails.
        if (enabled) {
            getBottomButton().setImageResource(R.drawable.play_icon_mic_enable);
            getBottomButton().setEnabled(true);
            getBottomButton().setAlpha(1.0f);
            getBottomButtonAnimation().setVisibility(View.VISIBLE);
            getBottomButtonAnimation().setImageResource(R.drawable.animation_mic_notify);
            AnimationDrawable frameAnimation = (AnimationDrawable) getBottomButtonAnimation().getDrawable();
            frameAnimation.start();
        } else {
            getBottomButton().setImageResource(R.drawable.play_icon_mic);
            getBottomButton().setEnabled(false);
            getBottomButton().setAlpha(0.5f);
            getBottomButtonAnimation().setVisibility(View.GONE);
        }

    }

    @Override
    public void onModeChanged(LessonMode mode) {
        // Leaving a PK first asks for confirmation; the quit fragment then cancels or goes on to
        // the PK result, which compares the lesson score that countUnfinished computes once every
        // line is spoken.
        if (mode == LessonMode.PK) {
            countUnfinished();
            getPlayActivity().showPkQuitFragment();
        } else {
            super.onModeChanged(mode);
        }
    }

    @Override
    public void loadLines(LessonMode mode, LessonModel lesson, ArrayList<CaptionModel> lines) {
        setStudyMode(mode);
        setLesson(lesson);
        getCaptions().clear();
        // PK mode, and any mode with speaking disabled, keep only speak lines; otherwise watch
        // lines are kept too. Numbering then runs 1..n over the kept lines. For example, 5 lines
        // with 3 speak lines give indexes 1, 2, 3 in PK. Voice file paths use this index, so one
        // caption can map to a different recording file in PK than in SPEAK mode.
        if (mode == LessonMode.PK) {
            for (CaptionModel line : lines) {
                if (line.isSpeakLine()) {
                    getCaptions().add(line);
                }
            }
        }
        else if (AppConfig.speakEnabled) {
            getCaptions().addAll(lines);
        } else {
            for (CaptionModel line : lines) {
                if (line.isSpeakLine()) {
                    getCaptions().add(line);
                }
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
    public void playCurrentLine() {
        // Always starts from the first caption, so an empty list throws here. With speaking
        // enabled, this line is reached by seeking even when it is a speak line.
        CaptionModel line = getCaptions().get(0);
        if (AppConfig.speakEnabled) {
            seekToLine(line);
        } else {
            playLineRange(line);
        }
        setFocusLine(line);
    }

    @Override
    public int countUnfinished() {
        int unfinishedNum = 0;
        // Only speak lines count; watch lines are never scored.
        for (CaptionModel caption : getCaptions()) {
            if (caption.isSpeakLine() && caption.speakState == 0) {
                unfinishedNum++;
            }
        }
        // When nothing is left, the lesson speak score is recomputed on every call, including for
        // an empty caption list.
        if (unfinishedNum==0){
            CaptionScoreUtils.computeLessonSpeakScore(getLesson(), getCaptions());
        }
        return unfinishedNum;
    }

    /**
     * true->所有字幕完成一次完整背诵
     * false->有字幕没有被完成背诵
     */
    @Override
    public boolean checkAllFinished() {
        // Works as a one-time latch. The first call that finds every speak line done while
        // speakState is not 2 sets speakState to 2 and returns true; every later call returns
        // false.
        boolean ret = countUnfinished() == 0 && getLesson().speakState != 2;
        if (ret) {
            getLesson().speakState = 2;
        }
        return ret;
    }

    @Override
    public void onLineChange2(CaptionModel oldLine, CaptionModel newLine) {
        GyLog.d("--------------PlaySpeakFragment onLineChange()");
        // Only SPEAK mode with speaking enabled reacts. A move to an earlier line counts as a seek
        // and returns before anything is marked. Because indexOf gives -1 for a line not in the
        // list, such a newLine also counts as a seek.
        if (AppConfig.speakEnabled && getStudyMode()==LessonMode.SPEAK) {
            if (oldLine != null) {
                GyLog.d("--------------onLineChange() oldLine:" + oldLine.content + "---isSpeakLine:" + oldLine.isSpeakLine());

                if (newLine != null) {
                    GyLog.d("--------------onLineChange() newLine:" + newLine.content + "---isSpeakLine:" + newLine.isSpeakLine());

                    // is seek ?
                    if (getCaptions().indexOf(newLine) < getCaptions().indexOf(oldLine)) {
                        return;
                    }
                }
                if (getCurrentCaption() != null) {
                    GyLog.d("--------------onLineChange() getCurrentFocusLine():" + getCurrentCaption().content + "---isSpeakLine:" + getCurrentCaption().isSpeakLine());
                }
                // 间隔录音字幕已经播放完毕
                oldLine.speakWatched = 1;
                if (oldLine.isSpeakLine()) {
                    getPlayActivity().getVideoView().pause();
                }
                else if (newLine == null) {
                    // 最后一条字幕
                    int lastIndex = getCaptions().size() - 1;
                    // Leaving the last caption with no new line moves the highlight to the
                    // add-line view. Leaving an earlier caption with no new line does nothing
                    // more.
                    if (getCaptions().indexOf(oldLine) == lastIndex) {
                        // 去掉字幕的高亮边框
                        oldLine.isFocused = false;
                        // 聚焦到添加字幕
                        getAddLineView().getData().isFocused = true;
                        refreshLines();
                    }
                } else {
                    setFocusLine(newLine);
                    // The video end time is set to the line's endTime only for a speak line still
                    // at speakState 0, not for watch lines or lines already spoken.
                    if (newLine != null && newLine.isSpeakLine() && newLine.speakState == 0) {
                        getPlayActivity().getVideoView().setEndTime(newLine.endTime);
                    }
                }
            }
        }
    }

    @Override
    public void showWordScores(ArrayList<CaptionModel.WordScore> scores) {
        GyLog.d("PlaySpeakFragment calculateLineScore()...");

        // The first scored line moves the lesson from speakState 0 to 1; this method never lowers
        // it again.
        if (getLesson().speakState == 0) {
            getLesson().speakState = 1;
        }
        final CaptionModel line = getFocusedLineView().getData();

        CaptionScoreUtils.scoreWords(line, scores);
        if (AppConfig.showRecognize){
            CaptionScoreUtils.showRecognizeResult(getActivity(), line, scores);
        }
        getPlayActivity().getVideoView().pause();
        refreshLines();

        // The upload uses the same scene, category, lesson and index keys as the voice file, plus
        // speakAverWordScore as a string.
        UploadAudioTask task = new UploadAudioTask(getPlayActivity().lessonSceneId,
                getPlayActivity().sceneCategory, getPlayActivity().lesson.lessonId, line.content,
                line.index, "" + line.speakAverWordScore);
        UploadTaskManager.getInstance().addTask(task);
        // 播放音效
        if (line.fingleNum>0){
            SoundEffectManager.getInstance().playSound(SoundEffectManager.SOUNT_ID_WORD_SUCCESS);
        }
        else{
            SoundEffectManager.getInstance().playSound(SoundEffectManager.SOUNT_ID_WORD_FAILED);
        }
        // 得大拇指
        if (getStudyMode()==LessonMode.SPEAK && line.fingleNum>0) {
            showSpeakReward();
        }
        // 超过原生评分
        else if (getStudyMode()==LessonMode.PK && line.speakAverWordScore>line.voiceScore){
            showSpeakReward();
        }
    }

    @Override
    public void onVideoStart() {
        super.onVideoStart();
        updateCaptionToggle(false);
    }

    @Override
    public void onVideoStop() {
        super.onVideoStop();
        // 录音字幕
        if (getCurrentCaption()!=null && getCurrentCaption().isSpeakLine()) {
            updateCaptionToggle(true);
            showMicTutorial();
        }
        else {
            updateCaptionToggle(false);
        }
    }

    @Override
    public void onReplay() {
        playLineRange(getCurrentCaption());
    }

    @Override
    protected CaptionLine createAddLine(LessonMode mode) {
        CaptionLine curLine;
        // The choice follows getStudyMode(); mode is used only by the base version. In PK the end
        // view's button goes through PlaySpeakOptionListener to onModeChanged(PK).
        if (getStudyMode()==LessonMode.PK) {
            LessonEndView lineEndView = new LessonEndView(getActivity());
            curLine = lineEndView;
            lineEndView.setOnBtnClickListener(new PlaySpeakOptionListener(this));
        }
        else {
            curLine = super.createAddLine(mode);
        }
        return curLine;
    }
}
