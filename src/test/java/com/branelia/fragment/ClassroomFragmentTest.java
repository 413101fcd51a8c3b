/*
 * Hosts ClassroomFragment for a signed-in student and checks its scene rows, header buttons and
 * daily reward. The row helper finds a list row by its scene_name text, and nextStarted reads the
 * next activity the application started. A test that changes a scene's status puts it back in a
 * finally block.
 */
package com.branelia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.activity.ClassCircleActivity;
import com.branelia.activity.SceneListActivity;
import com.branelia.event.EventBus2;
import com.branelia.event.EventType;
import com.branelia.glorymobi.R;
import com.branelia.network.model.UserModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom's homework scenes, their buttons and the daily reward. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomFragmentTest extends WithStandInServer {

    @Before
    public void setUp() {
        StudentHomeFragmentTest.signIn(server);
    }

    /** The list row that shows the scene with this title. */
    static View row(AppRunner runner, String title) {
        // Only the children currently laid out are searched, so a scene that is out of view fails
        // with the AssertionError.
        ListView list = ((PullToRefreshListView) runner.view("listview")).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.scene_name);
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sharesRemovesDownloadsAndClearsClassScenes() {
        AppRunner runner = StudentHomeFragmentTest.host(new ClassroomFragment());
        assertTrue(runner.texts().containsAll(Arrays.asList(
                "(三年级1班)", "Shopping for Fruit", "At the Zoo", "Good Morning")));

        row(runner, "Shopping for Fruit").findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser whose wrapped intent is a send, so the action is read from the
        // outer intent's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        row(runner, "At the Zoo").findViewById(R.id.btn_move).performClick();
        runner.idle(0);
        assertTrue(runner.texts().contains("是否移出？"));
        // Confirming the removal drops the scene from the list and leaves two classscenes rows for
        // class 1.
        runner.click("notify_right_btn");
        assertFalse(runner.texts().contains("At the Zoo"));
        assertEquals(2, server.state.where("classscenes", "classid", "1").size());

        row(runner, "Good Morning").findViewById(R.id.btn_download).performClick();
        // Waits up to 60 rounds of 500 ms for the done toast; String.valueOf turns a missing toast
        // into the text null, so the comparison never fails on a null value.
        for (int i = 0; i < 60 && !"下载完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            runner.idle(500);
        }
        assertEquals(View.VISIBLE, row(runner, "Good Morning").findViewById(R.id.scene_cached).getVisibility());
        // A second press on a cached scene asks first, and confirming removes the download and
        // hides the cached mark.
        row(runner, "Good Morning").findViewById(R.id.btn_download).performClick();
        runner.idle(0).click("notify_right_btn");
        assertEquals(View.GONE, row(runner, "Good Morning").findViewById(R.id.scene_cached).getVisibility());

        runner.view("title_add_lesson").performClick();
        assertEquals(SceneListActivity.class.getName(), nextStarted().getComponent().getClassName());
        runner.view("title_message_layout").performClick();
        assertEquals(ClassCircleActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void dayRewardShowsOnceADayWhenTheUserSignsIn() {
        UserModel user = UserSession.getInstance().getUser();
        // The fragment is built with no user, so no reward can show until the sign-in event below.
        UserSession.getInstance().setUser(null);
        AppRunner runner = StudentHomeFragmentTest.host(new ClassroomFragment());

        // a sign-in is announced on EventBus2, as the user info callbacks do
        UserSession.getInstance().setUser(user);
        EventBus2.getInstance().post(EventType.NOTIFY_MODIFY, true);
        runner.idle(500);
        assertTrue(runner.texts().containsAll(Arrays.asList("Daily reward", "第1天", "+5分", "第6天", "+15分", "Shopping for Fruit")));

        // Once the reward is taken, the same sign-in event on the same day must not show it again.
        runner.click("reward_btn");
        EventBus2.getInstance().post(EventType.NOTIFY_MODIFY, true);
        runner.idle(500);
        assertFalse(runner.texts().contains("Daily reward"));
    }

    @Test
    public void withdrawnSceneIsBlockedAndCancelledRemovalKeepsTheScene() {
        // Status 1 on scene 3 is set for this test only; the finally block puts 0 back.
        server.state.find("scenes", "sceneid", 3).addProperty("status", 1);
        try {
            int assigned = server.state.where("classscenes", "classid", "1").size();
            AppRunner runner = StudentHomeFragmentTest.host(new ClassroomFragment());
            int toasts = ShadowToast.shownToastCount();
            row(runner, "Shopping for Fruit").findViewById(R.id.btn_move).performClick();
            runner.idle(0);
            // The first press must be answered with exactly one new toast and no dialog showing.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

            row(runner, "Good Morning").findViewById(R.id.btn_move).performClick();
            // The left button cancels, so the scene stays and the class keeps the same number of
            // assigned rows.
            runner.idle(0).click("notify_left_btn");
            assertTrue(runner.texts().contains("Good Morning"));
            assertEquals(assigned, server.state.where("classscenes", "classid", "1").size());
        } finally {
            server.state.find("scenes", "sceneid", 3).addProperty("status", 0);
        }
    }
}
