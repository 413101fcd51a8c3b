/*
 * Runs a speak lesson through LessonPlayActivityTest's helpers after marking the look and study
 * states 2 on the cached lesson. The test leaves the step with lines unlearned, returns through
 * the again button, answers the remaining lines with scored results, and finishes. The finish
 * screen, the server's study record and the scene's finish count are then checked against the
 * lesson model.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.LessonModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

import static com.branelia.activity.LessonPlayActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A step left unfinished, done again, and the finished lesson with its score and scenes. */
@RunWith(RobolectricTestRunner.class)
public class LessonFinishActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void lastStepDoneAgainFinishesTheLesson() throws Exception {
        AppRunner runner = openLesson(LessonMode.SPEAK, 1, 1);
        LessonModel lesson = LessonCacheManager.getInstance().getCurLessonDetail();
        // With both states set to 2, finishing the speak step alone must finish the lesson, as the
        // last assert checks.
        lesson.lookState = 2;
        lesson.studyState = 2;
        prepare(runner, 25000);
        pressBack(runner);
        // Backing out early lists the 3 unlearned sentences with options to continue and to end.
        assertEquals(Arrays.asList("您有3句没有学习", "继续学习", "结束"), runner.texts());
        runner.click("step_finish_btn_again");
        assertEquals(LessonPlayActivity.class, runner.current().getClass());

        prepare(runner, 25000);
        playTo(runner, 5100);
        runner.click("tutorial_layout");
        answer(runner, "hi:0.9:0:0:1 i:0.9:0:0:1 am:0.9:0:0:1 amy:0.2:0:0:1");
        fragment(runner).getLineViews().get(2).performClick();
        answer(runner, "nice:0.7:0:0:2 to:0.7:0:0:2 meet:0.7:0:0:2 you:0.7:0:0:2");
        fragment(runner).getLineViews().get(3).performClick();
        answer(runner, "nice:0.7:0:0:2 to:0.7:0:0:2 meet:0.7:0:0:2 you:0.7:0:0:2 too:0.7:0:0:2");
        fragment(runner).getLineViews().get(4).performClick();
        // on a phone that writes decimals with a comma
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            runner.click("play_listen_end_btn").idle(1500);
        } finally {
            // The default locale is put back in finally so that other tests keep it even if the
            // click throws.
            Locale.setDefault(before);
        }

        assertEquals(LessonFinishActivity.class, runner.current().getClass());
        // Only the third score badge shows for this score; the fourth stays gone.
        assertEquals(View.VISIBLE, runner.view("finish_score3").getVisibility());
        assertEquals(View.GONE, runner.view("finish_score4").getVisibility());
        assertTrue(runner.texts().containsAll(Arrays.asList("分享成绩", "推荐场景", "A Birthday Party", "At the Zoo")));
        JsonObject record = server.state.where("studyrecords", "userid", 1).get(0);
        assertEquals(12, record.get("lessonid").getAsInt());
        // The recorded score must equal lesson.score within 0.001, so the comma locale must not
        // corrupt the value sent.
        assertEquals(lesson.score, record.get("score").getAsFloat(), 0.001f);
        assertEquals(1, LessonCacheManager.getInstance().getSceneInfoResponse().sceneInfo.finishNum);

        runner.click("finish_end");
        assertTrue(lesson.lessonFinished);
    }
}
