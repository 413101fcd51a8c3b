/*
 * Opens lessons from the hot scene list and checks the lesson home screen. It fetches captions
 * with tgetSubtitleList for lesson 41, shows the medal rules, and starts the look step. Starting
 * that step downloads one grammar file per caption and caches the video at its full size. A second
 * test checks that the medal rules show for the first two lessons opened but not the third, and
 * that a step shows an offline toast without a network.
 */
package com.branelia.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.manager.VideoCacheManager;
import com.branelia.widget.MedalRulerDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lesson's home: its captions, the three steps and the medal rules; a step downloads the
 * lesson's grammar files and caches its video from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LessonHomeActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    /**
     * Clicks the cover in the scene's row, then the lesson title, idling 100 ms after each.
     */
    static AppRunner openLesson(AppRunner runner, String scene, String lesson) {
        SceneSteps.clickInRow(runner, scene, com.branelia.glorymobi.R.id.scene_cover).idle(100);
        return runner.press(lesson).idle(100);
    }

    @Test
    public void lessonHomeLoadsCaptionsAndLookDownloadsGrammarAndVideo() {
        AppRunner runner = new AppRunner(false).launch(HotSceneListActivity.class).idle(100);
        openLesson(runner, "A Birthday Party", "Happy Birthday");
        assertEquals(LessonHomeActivity.class, runner.current().getClass());
        assertEquals("tgetSubtitleList", server.lastCall.command);
        assertEquals("41", server.lastCall.str("lessonid"));
        assertTrue(runner.texts().containsAll(Arrays.asList("Happy Birthday", "Duration: 00:20", "送上生日礼物",
                "Medal rules", " Gold: 8.5 and above")));
        assertEquals(View.VISIBLE, runner.view("lesson_step_look_guide").getVisibility());
        SceneSteps.dialog(MedalRulerDialog.class).findViewById(com.branelia.glorymobi.R.id.dialog_close_btn).performClick();

        runner.click("lesson_step_look_iv").idle(100);
        assertEquals(LessonPlayActivity.class, runner.current().getClass());
        // The state extra carries the ordinal of the LessonMode being started.
        assertEquals(LessonMode.LOOK.ordinal(), runner.current().getIntent().getIntExtra("state", -1));
        for (JsonObject caption : server.state.where("captions", "lessonid", 41)) {
            String name = "gram_41_" + caption.get("line").getAsString() + ".txt";
            assertTrue(name, new File(AppEnvironment.getGramsDir() + name).length() > 0);
        }
        JsonObject lesson = server.state.find("lessons", "lessonid", 41);
        File video = new File(VideoCacheManager.getInstance().getVideoFilePath(lesson.get("videourl").getAsString()));
        // Waits at most 50 × 100 ms = 5 s and stops as soon as the file is non-empty, so the whole
        // video must be there by then to match videosize.
        for (int i = 0; i < 50 && video.length() == 0; i++) runner.idle(100);
        assertEquals(lesson.get("videosize").getAsLong(), video.length());
    }

    @Test
    public void medalRulesShowTwiceAndStepsNeedTheNetworkUnlessDownloaded() {
        AppRunner runner = new AppRunner(false).launch(HotSceneListActivity.class).idle(100);
        openLesson(runner, "A Birthday Party", "Happy Birthday");
        SceneSteps.dialog(MedalRulerDialog.class).dismiss();
        runner.back().back();
        openLesson(runner, "Good Morning", "Hello, Miss Li");
        SceneSteps.dialog(MedalRulerDialog.class).dismiss();
        runner.back().back();
        openLesson(runner, "At the Zoo", "Look at the Monkey");
        assertEquals(LessonHomeActivity.class, runner.current().getClass());
        // The third lesson opened shows no medal rules dialog.
        assertNull(SceneSteps.dialog(MedalRulerDialog.class));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the speak step stays on the home screen with the offline toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        runner.click("lesson_step_speak_iv");
        assertEquals(LessonHomeActivity.class, runner.current().getClass());
        assertEquals("您处于离线模式", ShadowToast.getTextOfLatestToast());
    }
}
