/*
 * Runs a PK against a seeded study record in two halves. First PkDataTask loads the record's
 * lesson data directly. Then the test copies the task's scene and lesson, the record and the
 * opponent into LessonCacheManager, which the PK player reads, and plays the lesson. Each line is
 * answered with recognition items, ending is cancelled once and then confirmed. The result screen
 * and the PK record stored by the server close the check.
 */
package com.branelia.fragment;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.activity.LessonMode;
import com.branelia.activity.PkResultActivity;
import com.branelia.activity.SceneSteps;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.branelia.activity.LessonPlayActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A PK against a student's study record, from its data to the result and its upload. */
@RunWith(RobolectricTestRunner.class)
public class PkDataTaskTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void pkAgainstARecordIsWonAndReported() throws Exception {
        Gson gson = new Gson();
        // The record is read straight from the server's state and converted with Gson, so the
        // model has the same fields the server would send.
        StudyRecordModel record = gson.fromJson(server.state.find("studyrecords", "studyrecordid", 1), StudyRecordModel.class);
        StudyRecordFragment records = StudyRecordFragment.newInstance(101);
        // The fragment is never shown; it only serves as the task's owner, with its userId set
        // directly to student 101.
        records.userId = 101;
        PkDataTask task = new PkDataTask(records);
        // loadPkData returns Integer 1 for this record, and the assertion takes that as a
        // successful load.
        assertEquals(Integer.valueOf(1), task.loadPkData(record));
        // The first caption's voice now points at a file of user 101 on the server, not at the
        // lesson's own audio.
        assertEquals(server.fileUrl("voice_101_11_1.amr"), task.lesson.captionsLines.get(0).voiceUrl);
        // what the task's result leaves for the player
        LessonCacheManager.getInstance().setCurScene(task.scene);
        LessonCacheManager.getInstance().setCurLessonDetail(task.lesson);
        LessonCacheManager.getInstance().setStudyRecord(record);
        // The opponent is user 101, the same student the record and the task were built for.
        LessonCacheManager.getInstance().setPkOpponent(gson.fromJson(server.state.find("users", "userid", 101), UserModel.class));

        // start, prepare, playTo, answer and fragment come from the static import of
        // LessonPlayActivityTest.
        AppRunner runner = start(LessonMode.PK);
        prepare(runner, 25000);
        // Texts 2 to 5 show progress "1/3", the first line and the listen ("听录音") and compare
        // ("对比") buttons.
        assertEquals(Arrays.asList("1/3", "李老师，早上好。", "听录音", "对比"), runner.texts().subList(2, 6));
        playTo(runner, 6500);
        runner.click("tutorial_layout");
        // Each item has five colon-separated fields, the form CaptionScoreUtils parses; every word
        // here scores 0.9.
        answer(runner, "good:0.9:0:0:1 morning:0.9:0:0:1 miss:0.9:0:0:1 li:0.9:0:0:1");
        PlayBaseFragment play = fragment(runner);
        play.getLineViews().get(1).performClick();
        answer(runner, "how:0.9:0:0:1 are:0.9:0:0:1 you:0.9:0:0:1 today:0.9:0:0:1");
        play.getLineViews().get(2).performClick();
        answer(runner, "i:0.9:0:0:1 am:0.9:0:0:1 fine:0.9:0:0:1 thank:0.9:0:0:1 you:0.9:0:0:1");
        play.getLineViews().get(3).performClick();
        runner.click("play_listen_end_btn");
        // Ending asks for confirmation ("end the PK and see the result?"), and left_btn cancels
        // it, so the dialog must be gone afterwards.
        assertTrue(runner.texts().contains("确定结束PK，查看结果吗？"));
        runner.click("left_btn");
        assertTrue(!runner.texts().contains("确定结束PK，查看结果吗？"));

        // right_btn confirms this time; the 1000 ms idle lets the upload and the move to the
        // result screen finish.
        runner.click("play_listen_end_btn").click("right_btn").idle(1000);
        assertEquals(PkResultActivity.class, runner.current().getClass());
        // The result screen shows the names of both sides, the student and the signed-in teacher.
        assertTrue(runner.texts().containsAll(Arrays.asList("李明", "王老师")));
        // The PK record is linked to lesson log 1 and stores result 1 for a run where every word
        // scored 0.9.
        JsonObject pk = server.state.list("pkrecords").get(0).getAsJsonObject();
        assertEquals(1, pk.get("lessonlogid").getAsInt());
        assertEquals(1, pk.get("result").getAsInt());
    }
}
