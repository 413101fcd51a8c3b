package com.branelia.activity;

import com.branelia.AppRunner;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.LessonModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.branelia.activity.LessonPlayActivityTest.*;

/** E5: the step finish screen (again / end) and the lesson finish screen. */
@RunWith(RobolectricTestRunner.class)
public class LessonFinishActivityTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRunner.stopServer(server);
    }

    @Before
    public void signIn() {
        signInTeacher(server);
    }

    @Test
    public void finish() throws Exception {
        AppRunner runner = openLesson(LessonMode.SPEAK, 1, 1);
        LessonModel lesson = LessonCacheManager.getInstance().getCurLessonDetail();
        lesson.lookState = 2;
        lesson.studyState = 2;
        prepare(runner, 25000);
        pressBack(runner);
        System.out.println("A " + runner.screens() + runner.texts());
        runner.click("step_finish_btn_again");
        System.out.println("B " + runner.screens() + runner.texts());
        prepare(runner, 25000);
        playTo(runner, 5100);
        runner.click("tutorial_layout");
        answer(runner, "hi:0.9:0:0:1 i:0.9:0:0:1 am:0.9:0:0:1 amy:0.5:0:0:1");
        fragment(runner).getLineViews().get(2).performClick();
        playTo(runner, 17800);
        answer(runner, "nice:0.9:0:0:1 to:0.9:0:0:1 meet:0.9:0:0:1 you:0.9:0:0:1");
        fragment(runner).getLineViews().get(3).performClick();
        playTo(runner, 24000);
        answer(runner, "nice:0.9:0:0:1 to:0.9:0:0:1 meet:0.9:0:0:1 you:0.9:0:0:1 too:0.9:0:0:1");
        fragment(runner).getLineViews().get(4).performClick();
        runner.click("play_listen_end_btn");
        runner.idle(1500);
        System.out.println("C " + runner.screens() + runner.texts() + " " + server.state.where("studyrecords", "userid", 1));
        runner.click("finish_end");
        System.out.println("D " + runner.screens() + lesson.lessonFinished);
    }
}
