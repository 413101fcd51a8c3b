/*
 * Drives the lesson player under Robolectric against the test server. The static helpers put the
 * current scene and lesson into LessonCacheManager, start LessonPlayActivity in a LessonMode, and
 * then move the VideoView shadow by hand (prepare, seek) so that captions, the mic and the
 * keyboard react. The tests cover watching, speaking, spelling and a teacher replaying a student's
 * recordings through CheckStudentSceneActivity. The helpers depend on call order: openLesson or
 * start comes before video, prepare before playTo, and players() before the click that creates a
 * MediaPlayer. State carries between steps through the LessonCacheManager and UserSession
 * singletons and through server.state.
 */
package com.branelia.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.fragment.PlayBaseFragment;
import com.branelia.glorymobi.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.manager.SoundEffectManager;
import com.branelia.manager.StudyRecordVoiceManager;
import com.branelia.network.api.SceneDataApi;
import com.branelia.network.model.CaptionModel.ScoreColor;
import com.branelia.network.model.CaptionModel;
import com.branelia.network.model.ClassModel;
import com.branelia.network.response.SceneInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lesson watched, spoken, spelled and listened to. The player is opened with the state
 * the lesson home screen leaves; its video and sounds play what the test registers.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        // Runs before each test, so every lesson is opened by a signed-in user; the sign-in itself
        // is shared through SceneSteps.
        SceneSteps.signIn(server);
    }

    /**
     * Opens a lesson of a scene as the lesson home screen does: the scene and lesson from the
     * server become the current ones of LessonCacheManager, then the player starts in the mode.
     */
    public static AppRunner openLesson(LessonMode mode, long sceneId, int lessonIndex) {
        // lessonIndex selects from info.lessonList, so an index past the end throws here, before
        // any activity starts.
        SceneInfoResponse info = SceneDataApi.fetchClassSceneInfo(0, sceneId, 0);
        // These three must be set before start(): the intent built there carries only the mode, so
        // the lesson the player shows is whatever is current here.
        LessonCacheManager.getInstance().setSceneInfoResponse(info);
        LessonCacheManager.getInstance().setCurScene(info.sceneInfo);
        LessonCacheManager.getInstance().setCurLessonDetail(info.lessonList.get(lessonIndex));
        return start(mode);
    }

    /** LessonPlayActivity.startLesson, from the application. */
    public static AppRunner start(LessonMode mode) {
        Application app = RuntimeEnvironment.getApplication();
        // The mode is sent as its ordinal under "state", so reordering the LessonMode constants
        // changes which mode opens; FLAG_ACTIVITY_NEW_TASK is required because the application
        // context, not an activity, starts it.
        app.startActivity(new Intent(app, LessonPlayActivity.class).putExtra("state", mode.ordinal())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The 500 ms idle lets the launch and its queued main-thread work finish before callers
        // read any views.
        return new AppRunner(false).idle(500);
    }

    /** The player inside the screen's video view. */
    public static VideoView video(AppRunner runner) {
        // Breadth-first search that starts at the "videoview" view and stops once a VideoView is
        // at the head of the queue; if "videoview" is itself a VideoView, the loop never runs.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(runner.view("videoview"));
        while (!(views.peek() instanceof VideoView)) {
            View v = views.poll();
            // The loop's instanceof check makes leaf views add nothing, so only container children
            // are queued, in level order.
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return (VideoView) views.peek();
    }

    /** The player has the video ready. */
    public static void prepare(AppRunner runner, int durationMs) {
        // The shadow never prepares by itself, so the duration it will report is set first and
        // then the prepared listener the app registered is called by hand.
        ShadowVideoView player = shadowOf(video(runner));
        player.setDuration(durationMs);
        player.getOnPreparedListener().onPrepared(null);
        runner.idle(500);
    }

    /** The video plays on to the position. */
    public static void playTo(AppRunner runner, int positionMs) {
        // Seeking replaces real playback: the shadow's position jumps to positionMs, and the 300
        // ms idle gives the app's position checks time to update captions and buttons.
        video(runner).seekTo(positionMs);
        runner.idle(300);
    }

    public static PlayBaseFragment fragment(AppRunner runner) {
        // Reads the activity's playFragment field directly; the cast fails if a screen other than
        // LessonPlayActivity is in front.
        return ((LessonPlayActivity) runner.current()).playFragment;
    }

    /**
     * The focused line is recognised: the recording the recorder leaves at the line's voice file,
     * and the result in the engine's form (word:confidence:start:end:errorType, space separated)
     * through the app's result path.
     */
    public static void answer(AppRunner runner, String items) throws Exception {
        LessonPlayActivity activity = (LessonPlayActivity) runner.current();
        // The focused line's index selects the voice file, so the answer belongs to whichever line
        // currently has focus.
        int index = fragment(runner).getFocusedLineView().getData().index;
        // A non-empty file is written where the app looks for that line's recording, built from
        // the activity's scene id, category, lesson id and line index.
        Files.write(Paths.get(AppEnvironment.getVoiceFile(activity.lessonSceneId, activity.sceneCategory,
                activity.lesson.lessonId, index)), new byte[16000]);
        // The whole items string becomes the single entry of the results list; for example
        // "good:0.92:480:900:1" is the word good with confidence 0.92, from 480 to 900, error type
        // 1.
        activity.onRecognizeActivityResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList(items))));
        runner.idle(300);
    }

    public static void pressBack(AppRunner runner) {
        // Only a key-down is dispatched; the 500 ms idle lets the screen close and any work it
        // starts on leaving run.
        runner.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        runner.idle(500);
    }

    /** Whether the app's sound effects played the sound. */
    public static boolean soundPlayed(int rawId) throws ReflectiveOperationException {
        // The private field "soundPool" is read by reflection, so renaming that field in
        // SoundEffectManager breaks this helper.
        java.lang.reflect.Field pool = SoundEffectManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundEffectManager.getInstance())).wasResourcePlayed(rawId);
    }

    /** The media players the app creates from now on. */
    static List<MediaPlayer> players() {
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener is a static setting on ShadowMediaPlayer and replaces any earlier
        // one, so only players created after this call are collected, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** Presses keys of the app's English keyboard: letters, "del" or "send". */
    static void press(AppRunner runner, String... keys) {
        // Letters are located in these three rows by index; any other key of more than one letter
        // keeps the default position.
        String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
        ViewGroup board = (ViewGroup) runner.view("custom_en_keyboard").findViewById(R.id.container);
        for (String key : keys) {
            // Worked positions: "m" is found in row 2 at column 6, "del" stays at row 2, column 7
            // (just after the letters), and "send" is row 3, column 0.
            int row = key.equals("send") ? 3 : 2;
            int col = key.equals("send") ? 0 : 7;
            for (int r = 0; r < rows.length; r++) {
                if (key.length() == 1 && rows[r].contains(key)) {
                    row = r;
                    col = rows[r].indexOf(key);
                }
            }
            // each key stands in a frame with its letter over it
            ((ViewGroup) ((ViewGroup) board.getChildAt(row)).getChildAt(col)).getChildAt(0).performClick();
        }
        // A single idle runs after all keys, so the app sees the presses one after another without
        // pauses.
        runner.idle(300);
    }

    @Test
    public void watchLessonWithCaptionsInBothLanguages() {
        // Watch mode on the first lesson of scene 1.
        AppRunner runner = openLesson(LessonMode.LOOK, 1, 0);
        // The caption line is tapped before the video is prepared, so the app answers only with a
        // toast instead of seeking.
        fragment(runner).getLineViews().get(1).performClick();
        assertEquals("视频未初始化，请稍候", ShadowToast.getTextOfLatestToast());
        // The video path is already the server's lesson file at launch, before prepare runs.
        assertEquals(server.fileUrl("lesson_11.mp4"), shadowOf(video(runner)).getVideoPath());
        // Once prepared, the tutorial overlay comes up and blocks play until it is tapped; the tap
        // starts the video.
        prepare(runner, 25000);
        assertTrue(runner.texts().contains("点击任意处继续"));
        runner.click("tutorial_layout");
        assertEquals(ShadowVideoView.START, shadowOf(video(runner)).getCurrentVideoState());
        assertTrue(runner.texts().contains("李老师，早上好。"));

        playTo(runner, 7000);
        assertTrue(runner.texts().contains("汤姆，早上好。"));
        // Choosing language_ch in the dialog opened from the bottom button removes the caption
        // text that was shown at 7000 ms.
        runner.click("play_bottom_btn").click("language_ch").click("dialog_close_btn");
        assertFalse(runner.texts().contains("汤姆，早上好。"));
        runner.click("video_play");
        // The video is stepped through to its 25000 ms duration so the end button can finish the
        // lesson.
        playTo(runner, 13000);
        playTo(runner, 19000);
        playTo(runner, 25000);
        runner.click("play_listen_end_btn");
        assertEquals("恭喜您\n完成看视频", runner.texts().get(0));
        // Finishing updates the lesson detail held in LessonCacheManager, so every screen reading
        // the cache later sees lookState 2.
        assertEquals(2, LessonCacheManager.getInstance().getCurLessonDetail().lookState);
    }

    @Test
    public void spokenLineIsRefusedByTheRecognizerThenScoredAndUploaded() throws Exception {
        // Speak mode; the mic is disabled until playback reaches the first line at 6500 ms.
        AppRunner runner = openLesson(LessonMode.SPEAK, 1, 0);
        prepare(runner, 25000);
        View mic = runner.view("play_bottom_btn");
        assertFalse(mic.isEnabled());
        playTo(runner, 6500);
        assertTrue(mic.isEnabled());
        runner.click("tutorial_layout");
        // A press and release with no recognition result ends in the recognize-failed toast;
        // answer() then delivers a result on its own.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        runner.idle(500);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        runner.idle(500);
        assertEquals(runner.current().getString(R.string.notify_recognize_failed), ShadowToast.getTextOfLatestToast());

        // Four words are scored; the expected colours mark only the third word, with confidence
        // 0.1, as RED.
        answer(runner, "good:0.92:480:900:1 morning:0.35:900:1500:1 miss:0.1:1500:1900:1 li:0.8:1900:2300:7");
        CaptionModel line = fragment(runner).getCaptions().get(0);
        List<ScoreColor> colours = new ArrayList<>();
        for (CaptionModel.WordScore score : line.wordScores) colours.add(score.level);
        assertEquals(Arrays.asList(ScoreColor.GREEN, ScoreColor.GREEN, ScoreColor.RED, ScoreColor.GREEN), colours);
        // fingleNum counts 1 for this line, and the rating bar and success sound confirm the line
        // passed.
        assertEquals(1, line.fingleNum);
        assertEquals(View.VISIBLE, runner.view("line_ratingbar").getVisibility());
        assertTrue(soundPlayed(R.raw.word_sucess));

        // players() and the media info are set before the compare click, because the shadow player
        // can only start a source that has registered info (here 1000 ms long).
        List<MediaPlayer> players = players();
        File wav = new File(runner.current().getCacheDir(), "voice_play.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        runner.click("line_btn_compare").idle(300);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());

        // uploads wait while a lesson plays
        assertTrue(server.state.where("voicerecords", "userid", 1).isEmpty());
        // Leaving the lesson releases the held upload; the extra second of idle lets the request
        // reach the server.
        pressBack(runner);
        runner.idle(1000);
        JsonObject voice = server.state.where("voicerecords", "userid", 1).get(0);
        assertEquals("good morning miss", voice.get("caption").getAsString());
        assertEquals(0.5675f, voice.get("score").getAsFloat(), 0.0001f);
        assertTrue(server.state.files.containsKey(voice.get("url").getAsString().replaceAll(".*/", "")));
    }

    @Test
    public void keywordsAreSpelledOnTheKeyboardWithPaidHelp() throws Exception {
        // Study mode on the second lesson of scene 1.
        AppRunner runner = openLesson(LessonMode.STUDY, 1, 1);
        prepare(runner, 25000);
        // Entries 2 to 7 of the screen texts are the counter and the line's words; no word appears
        // between "my" and "is".
        assertEquals(Arrays.asList("1/2", "Hello", "Amy,", "my", "is", "Sam."), runner.texts().subList(2, 8));
        // At 12500 ms the keyboard comes up and shows letters, "del" and "send".
        playTo(runner, 12500);
        assertEquals(View.VISIBLE, runner.view("custom_en_keyboard").getVisibility());
        assertTrue(runner.texts().containsAll(Arrays.asList("q", "m", "del", "send")));
        // A wrong spelling plays the failure sound and enables the help button.
        press(runner, "n", "x", "m", "e", "send");
        assertTrue(soundPlayed(R.raw.word_failed));
        assertTrue(runner.view("play_bottom_btn").isEnabled());
        // The help shows the word and its meaning, and after the failed try plus the help the
        // lesson's studyScore is -0.3.
        runner.click("tutorial_layout").click("play_bottom_btn");
        assertTrue(runner.texts().containsAll(Arrays.asList("name", "n. 名字")));
        assertEquals(-0.3f, fragment(runner).getLesson().studyScore, 0.001f);

        runner.click("dialog_close_btn");
        // Tapping the view tagged "n" in the first line focuses the blank again so the next keys
        // fill it.
        fragment(runner).getLineViews().get(0).findViewWithTag("n").performClick();
        runner.idle(300);
        // "name".split("") gives the four letters, so send is pressed in a separate call.
        press(runner, "name".split(""));
        press(runner, "send");
        assertTrue(soundPlayed(R.raw.word_sucess));
        assertTrue(runner.texts().contains("你好艾米，我叫萨姆。"));
        // A correct spelling shows the line's translation and sets the first caption's studyState
        // to 1.
        assertEquals(1, fragment(runner).getCaptions().get(0).studyState);
    }

    @Test
    public void teacherListensToAStudentsRecordings() {
        // The teacher's class is read from the server's classes row and put into UserSession
        // before the check screen opens.
        UserSession.getInstance().setClassModel(new Gson().fromJson(server.state.find("classes", "classid", 1), ClassModel.class));
        // Student 102's records are not complete enough to open, so the screen only shows a toast.
        AppRunner runner = checkStudentScene(102, 1);
        runner.click("btn_pk").idle(1000);
        assertEquals("学习记录信息不完整", ShadowToast.getTextOfLatestToast());

        runner = checkStudentScene(101, 1);
        // Two long idles give the record and voice downloads time to finish before the list is
        // read.
        runner.click("btn_pk").idle(3000).idle(3000);
        assertEquals(Arrays.asList("1/3", "李老师，早上好。", "听录音", "2/3"), runner.texts().subList(0, 4));
        // The local voice file is compared by byte length with the file the server serves.
        String voice = StudyRecordVoiceManager.getInstance().getStudyRecordVoiceFilePath(server.fileUrl("voice_101_11_1.amr"));
        assertEquals(server.state.files.get("voice_101_11_1.amr").length, new File(voice).length());
        List<MediaPlayer> players = players();
        // Registering 1000 ms of media for the downloaded file lets the listen click start a
        // player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        runner.click("line_btn_listen");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // The listen button stays disabled while the 1000 ms recording plays and is enabled again
        // after 1500 ms of idle.
        assertFalse(runner.view("line_btn_listen").isEnabled());
        runner.idle(1500);
        assertTrue(runner.view("line_btn_listen").isEnabled());
    }

    /** A student's study records of a scene, as the homework check opens them. */
    static AppRunner checkStudentScene(long studentId, long sceneId) {
        Application app = RuntimeEnvironment.getApplication();
        // The check screen reads its student and scene from "extra1" and "extra2"; "extra0" is
        // sent empty.
        app.startActivity(new Intent(app, CheckStudentSceneActivity.class).putExtra("extra0", "")
                .putExtra("extra1", studentId).putExtra("extra2", sceneId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return new AppRunner(false).idle(500);
    }
}
