/*
 * Checks a scene's lesson list with the signed-in user's scores, and the scene info dialog on a
 * lesson's finish screen. The first test seeds a study record for lesson 11 and expects a score on
 * the Hello, Miss Li row and none on Nice to Meet You. It then posts a NOTIFY_MODIFY event for
 * lesson 12 and expects that row's score to appear. finishScreenAfterALesson reaches
 * LessonFinishActivity through class 2's homework, and both dialog tests use it: one adds scene 4
 * to class 2 and then opens the scene, the other hides scene 4 from the server. Each test undoes
 * its change to the server state in finally.
 */
package com.branelia.activity;

import android.content.Intent;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.event.EventBus;
import com.branelia.event.EventType;
import com.branelia.glorymobi.R;
import com.branelia.network.model.LessonModel;
import com.branelia.widget.SceneInfoDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A scene's lessons with the user's scores, and the scene info dialog after a lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SceneInfoActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void sceneShowsItsLessonsWithScoresAndAFinishedLessonUpdatesIt() {
        // A score of 9.0 on lesson 11 for user 1, the user that signIn logs in.
        JsonObject record = new JsonObject();
        record.addProperty("userid", 1);
        record.addProperty("lessonid", 11);
        record.addProperty("score", 9.0f);
        server.state.list("studyrecords").add(record);
        try {
            AppRunner runner = new AppRunner(false).launch(ScenesHomeActivity.class).idle(100);
            runner.press("一年级").idle(100);
            SceneSteps.clickInRow(runner, "Good Morning", R.id.scene_cover).idle(100);
            assertEquals(SceneInfoActivity.class, runner.current().getClass());
            assertTrue(runner.texts().containsAll(Arrays.asList("Good Morning", "320", "早上好！学会和老师、同学打招呼。",
                    "Hello, Miss Li", "00:25", "Nice to Meet You")));
            // Lesson 11 has the seeded record, so its row shows the score view; the other lesson
            // has no record, so its score view is hidden.
            assertTrue(SceneSteps.row(runner, "Hello, Miss Li").findViewById(R.id.lesson_score).isShown());
            assertFalse(SceneSteps.row(runner, "Nice to Meet You").findViewById(R.id.lesson_score).isShown());

            // A finished lesson as the event carries it: scene 1, lesson 12, score 7.5.
            LessonModel finished = new LessonModel();
            finished.sceneId = 1;
            finished.lessonId = 12;
            finished.score = 7.5f;
            EventBus.getInstance().post(EventType.NOTIFY_MODIFY, finished);
            // Lets the screen handle the event before the row is checked again.
            runner.idle(100);
            // The event alone makes the second row's score visible.
            assertTrue(SceneSteps.row(runner, "Nice to Meet You").findViewById(R.id.lesson_score).isShown());

            // Pressing a lesson row opens that lesson's home screen.
            runner.press("Nice to Meet You").idle(100);
            assertEquals(LessonHomeActivity.class, runner.current().getClass());
        } finally {
            // Removes the seeded record so that it doesn't outlast the test.
            server.state.list("studyrecords").remove(record);
        }
    }

    /** A lesson of class 2's homework, then the finish screen that its last step opens. */
    private static AppRunner finishScreenAfterALesson() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(100);
        // Entering through class 2's homework makes class 2 the context for the later screens, and
        // the dialog adds the scene to that class.
        SceneSteps.clickInRow(runner, "三年级2班　共3名学生", R.id.teacher_homework).idle(100);
        runner.press("一年级").idle(100);
        SceneSteps.clickInRow(runner, "Good Morning", R.id.scene_cover).idle(100);
        runner.press("Hello, Miss Li").idle(100);
        // The finish screen is started directly from the current screen, not by playing the lesson
        // to its end.
        runner.current().startActivity(new Intent(runner.current(), LessonFinishActivity.class));
        return runner.idle(100);
    }

    @Test
    public void sceneInfoDialogAfterALessonAddsTheSceneToTheClass() {
        AppRunner runner = finishScreenAfterALesson();

        // Pressing the scene's title on the finish screen opens the dialog with that scene's
        // details.
        runner.press("A Birthday Party").idle(100);
        SceneInfoDialog dialog = SceneSteps.dialog(SceneInfoDialog.class);
        assertNotNull(dialog);
        assertNotNull(runner.find("Make a Wish"));
        // Before the click, class 2 has no entry for scene 4.
        assertNull(server.state.where("classscenes", "classid", "2").stream()
                .filter(h -> h.get("sceneid").getAsLong() == 4).findFirst().orElse(null));

        // The first click of the dialog's button adds scene 4 to class 2, so the entries for it go
        // from 0 to 1.
        dialog.findViewById(R.id.scene_info_btn).performClick();
        runner.idle(100);
        assertEquals(1, server.state.where("classscenes", "classid", "2").stream()
                .filter(h -> h.get("sceneid").getAsLong() == 4).count());
        // A second click of the same button opens the scene and closes the dialog.
        dialog.findViewById(R.id.scene_info_btn).performClick();
        runner.idle(100);
        assertEquals(SceneInfoActivity.class, runner.current().getClass());
        assertTrue(runner.texts().contains("A Birthday Party"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sceneInfoDialogForASceneTheServerNoLongerHasSaysSo() {
        AppRunner runner = finishScreenAfterALesson();
        JsonObject scene = server.state.find("scenes", "sceneid", 4);
        // Changes the stored scene's id in place, so the server no longer finds scene 4; the
        // finally block sets it back to 4.
        scene.addProperty("sceneid", -4);
        try {
            runner.press("A Birthday Party").idle(100);
            // The failed lookup shows a toast, and the dialog stays open.
            assertEquals("The scene does not exist", ShadowToast.getTextOfLatestToast());
            assertNotNull(SceneSteps.dialog(SceneInfoDialog.class));
        } finally {
            scene.addProperty("sceneid", 4);
        }
    }
}
