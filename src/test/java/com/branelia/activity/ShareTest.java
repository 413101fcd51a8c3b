/*
 * Signs the teacher in through the session before each test and reads each share from the chooser
 * intent the app starts. The first test launches from LaunchActivity, shares class 1's number and
 * sends a request through the WeChat API. It expects the WeChat entry screen to be started and a
 * cancel toast, while the main screen stays current. The second test checks how the PK share text
 * follows the record's score against the lesson's speak score, and the lesson share text with its
 * score.
 */
package com.branelia.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.StudyRecordModel;
import com.branelia.network.model.UserModel;
import com.branelia.util.ShareUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts (push service and analytics stand-ins run), the teacher shares a class
 * from the main screen, and WeChat's answer to a share shows at the WeChat entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends WithStandInServer {

    @Before
    public void signInTeacher() {
        AppRunner.freshSession();
        JsonObject teacher = server.state.find("users", "userid", 1);
        UserModel user = new UserModel();
        user.userId = 1;
        // The session user carries a token that the server state issued for user 1.
        user.token = server.state.issueToken(teacher);
        UserSession.getInstance().setUser(user);
        // Saves the session, so the freshly launched app finds the teacher signed in.
        UserSession.getInstance().saveState();
        // Turns the guide off, so the launch goes on to the main screen.
        SharedPreferencesUtils.putBoolean("show_guide", false);
    }

    /** The text of the share the app just offered through the system chooser. */
    private static String sharedText() {
        // Each call takes the next started intent, so successive calls read the shares in the
        // order they were made.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share must go through the system chooser, and its text is in the wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void teacherSharesClassNumberAndWechatAnswersAtItsEntry() {
        // Idles long enough for the launch screen to move on to the main screen.
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(1000);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
        runner.view("classNumberShare").performClick();
        // The share text names the school and the class and gives the class number 000001-0001.
        assertEquals("示范中学三年级1班的班级号为：000001-0001。http://www.sample-app.example", sharedText());

        // A share sent to WeChat (as the share panel's WeChat platform does) comes back cancelled.
        Application app = RuntimeEnvironment.getApplication();
        // The API is created with the app's configured WeChat id; the request's getType returns 2.
        WXAPIFactory.createWXAPI(app, app.getString(com.branelia.glorymobi.R.string.weixin_app_id))
                .sendReq(new BaseReq() {
                    @Override
                    public int getType() {
                        return 2;
                    }
                });
        runner.idle(0);
        // The answer started the WeChat entry screen, yet the main screen is still current.
        assertTrue(runner.screens().contains("com.branelia.glorymobi.wxapi.WXEntryActivity"));
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pkAndLessonShareTextsFollowTheScores() {
        Activity activity = new AppRunner(false).launch(VipActivity.class).current();
        UserModel opponent = new UserModel();
        opponent.studentName = "李明";
        LessonModel lesson = new LessonModel();
        lesson.title = "Unit 1";
        lesson.speakScore = 80;
        StudyRecordModel record = new StudyRecordModel();
        // Record scores above, equal to and below the lesson's speakScore of 80 pick the three
        // texts in this order: 90 gives the first, 80 the draw, 70 the last.
        String[] scores = {"90", "80", "70"};
        String[] texts = {"输给了李明", "战平李明", "赢了李明"};
        for (int i = 0; i < scores.length; i++) {
            // The same record object is reused; only its score changes each round.
            record.score = scores[i];
            ShareUtils.sharePkResult(activity, opponent, record, lesson);
            assertTrue(sharedText().startsWith("我在《Unit 1》课件的PK中" + texts[i]));
        }
        // The float 85f appears in the text as 85.0.
        ShareUtils.shareLesson(activity, lesson, 85f);
        assertTrue(sharedText().startsWith("我学习《Unit 1》，获得了85.0分"));
    }
}
