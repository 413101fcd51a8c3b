package com.branelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.activity.AboutActivity;
import com.branelia.activity.ClassListActivity;
import com.branelia.activity.FeedbackActivity;
import com.branelia.activity.LessonHomeActivity;
import com.branelia.activity.LessonPlayActivity;
import com.branelia.activity.ModifyPhoneActivity;
import com.branelia.activity.StudyRecordCommentActivity;
import com.branelia.activity.UserInfoActivity;
import com.branelia.glorymobi.R;
import com.branelia.network.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile card, the teacher's settings page and a student's study records. */
@RunWith(RobolectricTestRunner.class)
public class StudentCardFragmentTest extends WithStandInServer {

    @Before
    public void setUp() {
        // Signs in as the seeded teacher and puts class 1 into the session, which the card's
        // requests use.
        StudentHomeFragmentTest.signIn(server);
    }

    /** The card of this user (0: the signed-in user's own). */
    static AppRunner card(long userId, boolean teacher) {
        StudentCardFragment card = new StudentCardFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putBoolean("is_teacher", teacher);
        card.setArguments(args);
        // host adds the fragment to a BaseFragmentActivity and idles 500 ms so the server's first
        // replies are shown.
        return StudentHomeFragmentTest.host(card);
    }

    /** The record row whose lesson has this title. */
    static View record(AppRunner runner, String title) {
        // The pull-to-refresh widget wraps the real ListView; only rows currently laid out as
        // children are searched, so a row scrolled out of view is not found.
        ListView list = ((PullToRefreshListView) runner.view("listview")).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.lesson_name);
            // Rows without a lesson_name view are skipped; contentEquals compares the title with
            // the view's CharSequence as it stands.
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        // A missing row fails as an assertion with the title, not as a null pointer later in the
        // test.
        throw new AssertionError("no record " + title);
    }

    /**
     * Robolectric records started activities, and getNextStartedActivity takes the oldest one off
     * that record. So each call sees the intent its own click produced, as long as every click
     * started something. Explicit intents report their class name, others their action, e.g.
     * ACTION_CHOOSER for a share.
     */
    static String started(View clicked) {
        clicked.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void teacherEditsSignAndAvatarAndUsesTheSettingsRows() throws Exception {
        // User id 0 with the teacher flag gives the signed-in teacher's own card with the settings
        // rows.
        AppRunner runner = card(0, true);
        assertTrue(runner.texts().containsAll(Arrays.asList("王老师", "Practice makes perfect.", "My profile",
                "My classes", "Change phone", "Clear cache", "About us", "Feedback", "Check for updates", "Log out")));

        // the keyboard opens (the card shrinks), the sign is typed, the keyboard closes
        View root = runner.current().findViewById(android.R.id.content);
        // The server is checked only after the root grows back to full height, the step the test
        // treats as the keyboard closing.
        root.getLayoutParams().height = root.getHeight() / 2;
        root.requestLayout();
        runner.idle(100).type("user_sign", "Hello class");
        root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.requestLayout();
        runner.idle(500);
        assertEquals("Hello class", server.state.find("users", "userid", 1).get("sign").getAsString());

        // avatar: album, then the crop writes its file
        runner.click("user_avatar");
        ListView options = (ListView) runner.view("listview");
        // Position 1 of the options list is clicked, with id 1, in the order the avatar options
        // are listed.
        options.performItemClick(options.getChildAt(1), 1, 1);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The picked image is a three-byte file in the cache dir; its bytes differ from the
        // crop's, so the upload check can tell them apart.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Returning the picked file's Uri as the pick result makes the fragment start the crop
        // intent read next.
        shadowOf(runner.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The crop names its output file in the "output" extra; the test writes {4, 5, 6} there as
        // the cropped image.
        Uri output = crop.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), new byte[] {4, 5, 6});
        shadowOf(runner.current()).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", output));
        runner.idle(500);
        String url = server.state.find("users", "userid", 1).get("photo").getAsString();
        byte[] uploaded = new byte[3];
        // Downloads from the stored URL; readFully throws if fewer than 3 bytes arrive.
        try (DataInputStream in = new DataInputStream(new URL(url).openStream())) {
            in.readFully(uploaded);
        }
        // The upload carries the crop's bytes, not the picked file's {1, 2, 3}.
        assertArrayEquals(new byte[] {4, 5, 6}, uploaded);
        assertEquals(url, UserSession.getInstance().getUser().photo);

        // Row order: 0 hidden, 1 profile, 2 classes, 3 hidden, 4 phone, 5 clear cache, 6 about, 7
        // feedback, 8 updates, 9 log out.
        ViewGroup rows = (ViewGroup) runner.view("container");
        assertEquals(View.GONE, rows.getChildAt(0).getVisibility());
        assertEquals(UserInfoActivity.class.getName(), started(rows.getChildAt(1)));
        assertEquals(ClassListActivity.class.getName(), started(rows.getChildAt(2)));
        assertEquals(View.GONE, rows.getChildAt(3).getVisibility());
        assertEquals(ModifyPhoneActivity.class.getName(), started(rows.getChildAt(4)));
        assertEquals(AboutActivity.class.getName(), started(rows.getChildAt(6)));
        assertEquals(FeedbackActivity.class.getName(), started(rows.getChildAt(7)));

        // Clearing the cache asks first; notify_right_btn confirms, and the toast "清理完成" (cleanup
        // done) follows.
        rows.getChildAt(5).performClick();
        runner.idle(0).click("notify_right_btn");
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        // The update check answers within 500 ms with "已经是最新版本" (already the latest version).
        rows.getChildAt(8).performClick();
        runner.idle(500);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // Logging out asks "确认注销？"; confirming sends the teacher relogin broadcast, the same
        // action NetworkLayerTest expects for a rejected token.
        rows.getChildAt(9).performClick();
        runner.idle(0);
        assertTrue(runner.texts().contains("确认注销？"));
        runner.click("notify_right_btn");
        assertEquals("com.branelia.broadcast_teacher_relogin",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void studentRecordsArePraisedCommentedOpenedAndPlayedInPk() {
        // Student 101's card as a teacher sees it: profile texts and the titles of two records.
        AppRunner runner = card(101, false);
        assertTrue(runner.texts().containsAll(Arrays.asList("李明", "三年级1班", "示范中学", "北京市海淀区",
                "Happy Birthday", "Look at the Monkey")));

        // Praising record 3 raises its zannum on the server from 0 to 1, and the row's count shows
        // "1".
        record(runner, "Look at the Monkey").findViewById(R.id.btn_zan).performClick();
        runner.idle(500);
        assertEquals(1, server.state.find("studyrecords", "studyrecordid", 3).get("zannum").getAsInt());
        // The row is looked up again after the reply, so a rebound row is not read stale.
        assertEquals("1", ((TextView) record(runner, "Look at the Monkey").findViewById(R.id.btn_zan_num)).getText());
        record(runner, "Look at the Monkey").findViewById(R.id.btn_zan).performClick();
        // The second praise is refused locally with "Already praised", without waiting for the
        // server.
        assertEquals("Already praised", ShadowToast.getTextOfLatestToast());

        View row = record(runner, "Look at the Monkey");
        assertEquals(StudyRecordCommentActivity.class.getName(), started(row.findViewById(R.id.btn_commit)));
        // Someone else's record has no share button.
        assertEquals(View.GONE, row.findViewById(R.id.btn_share).getVisibility());

        row.findViewById(R.id.lesson_cover).performClick();
        runner.idle(500);
        assertEquals(LessonHomeActivity.class, runner.current().getClass());
        // Two backs return to the card before the PK button is tried.
        runner.back().back(); // the medal rules shown on a first open, then the lesson home

        record(runner, "Look at the Monkey").findViewById(R.id.btn_pk).performClick();
        runner.idle(1000);
        // A complete record lets the PK reach LessonPlayActivity.
        assertTrue(runner.screens().contains(LessonPlayActivity.class.getName()));
    }

    @Test
    public void ownRecordsAreSharedNotPraisedAndIncompleteRecordsRefusePk() {
        // Student 102's first record lacks what a PK needs, so its PK tap only gives the toast
        // "学习记录信息不完整，无法PK" (record incomplete, no PK).
        AppRunner teacher = card(102, false);
        ((PullToRefreshListView) teacher.view("listview")).getRefreshableView().getChildAt(0)
                .findViewById(R.id.btn_pk).performClick();
        teacher.idle(1000);
        assertEquals("学习记录信息不完整，无法PK", ShadowToast.getTextOfLatestToast());

        JsonObject student = server.state.find("users", "userid", 101);
        UserModel user = new Gson().fromJson(student, UserModel.class);
        // A token issued by the server state lets the student's own requests pass; the fragment is
        // then hosted with no arguments.
        user.token = server.state.issueToken(student);
        UserSession.getInstance().setUser(user);
        AppRunner runner = StudentHomeFragmentTest.host(new StudentCardFragment());
        View row = record(runner, "Look at the Monkey");
        assertEquals(View.GONE, row.findViewById(R.id.btn_pk).getVisibility());
        // On the user's own record the PK button is hidden and share opens a chooser.
        assertEquals(Intent.ACTION_CHOOSER, started(row.findViewById(R.id.btn_share)));

        // The count is read before the click, so the refusal can be shown to leave it unchanged.
        int praises = server.state.find("studyrecords", "studyrecordid", 3).get("zannum").getAsInt();
        row.findViewById(R.id.btn_zan).performClick();
        runner.idle(500);
        assertEquals("自己的学习记录不可以点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(praises, server.state.find("studyrecords", "studyrecordid", 3).get("zannum").getAsInt());
    }
}
