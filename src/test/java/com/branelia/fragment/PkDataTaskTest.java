package com.branelia.fragment;

import com.branelia.AppRunner;
import com.branelia.activity.LessonMode;
import com.branelia.activity.LessonPlayActivityTest;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** E6: a PK against a student's study record, from its data to the result and its upload. */
@RunWith(RobolectricTestRunner.class)
public class PkDataTaskTest {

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
        LessonPlayActivityTest.signInTeacher(server);
    }

    @Test
    public void pk() throws Exception {
        StudyRecordModel record = new Gson().fromJson(server.state.find("studyrecords", "studyrecordid", 1), StudyRecordModel.class);
        StudyRecordFragment records = StudyRecordFragment.newInstance(101);
        records.userId = 101;
        PkDataTask task = new PkDataTask(records);
        System.out.println("load " + task.loadPkData(record) + " " + task.lesson.captionsLines.get(0).voiceUrl);
        LessonCacheManager.getInstance().setCurScene(task.scene);
        LessonCacheManager.getInstance().setCurLessonDetail(task.lesson);
        LessonCacheManager.getInstance().setStudyRecord(record);
        UserModel opponent = new Gson().fromJson(server.state.find("users", "userid", 101), UserModel.class);
        LessonCacheManager.getInstance().setPkOpponent(opponent);
        AppRunner runner = LessonPlayActivityTest.start(LessonMode.PK);
        LessonPlayActivityTest.prepare(runner, 25000);
        System.out.println("A " + runner.texts());
        LessonPlayActivityTest.playTo(runner, 6500);
        System.out.println("B " + runner.texts() + runner.view("play_bottom_btn").isEnabled());
        runner.click("tutorial_layout");
        LessonPlayActivityTest.answer(runner, "good:0.9:0:0:1 morning:0.9:0:0:1 miss:0.9:0:0:1 li:0.9:0:0:1");
        PlayBaseFragment play = LessonPlayActivityTest.fragment(runner);
        play.getLineViews().get(1).performClick();
        LessonPlayActivityTest.playTo(runner, 18100);
        LessonPlayActivityTest.answer(runner, "how:0.9:0:0:1 are:0.9:0:0:1 you:0.9:0:0:1 today:0.9:0:0:1");
        play.getLineViews().get(2).performClick();
        LessonPlayActivityTest.playTo(runner, 24400);
        LessonPlayActivityTest.answer(runner, "i:0.9:0:0:1 am:0.9:0:0:1 fine:0.9:0:0:1 thank:0.9:0:0:1 you:0.9:0:0:1");
        play.getLineViews().get(3).performClick();
        runner.idle(300);
        System.out.println("C " + runner.texts());
        runner.click("play_listen_end_btn");
        System.out.println("D " + runner.texts());
        runner.click("left_btn");
        System.out.println("E " + runner.texts());
        runner.click("play_listen_end_btn");
        runner.click("right_btn");
        runner.idle(2000);
        System.out.println("F " + runner.screens() + runner.texts() + " " + server.state.list("pkrecords") + " " + play.getLesson().speakScore);
    }
}
