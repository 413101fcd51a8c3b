/*
 * Checks the main screen reached from the launcher. It covers the menu and class list rendered
 * from server data, and a pull to refresh that picks up a class added to server.state. It also
 * checks that each menu row and the class share button open their targets, and that the version
 * check shows an update dialog. setVersion edits the versioninfo object that the app reads at
 * launch, and nextStarted takes the next intent Robolectric recorded as started.
 */
package com.branelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's menu and class list (pull to refresh), and the version check with its update dialog. */
@RunWith(RobolectricTestRunner.class)
public class GuaguaMainActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    /**
     * server is reached from static code, so a version edit would otherwise carry into later
     * tests; code 1 with forcetype 0 brings back the no-dialog launch.
     */
    @After
    public void currentVersion() {
        setVersion(1, 0);
    }

    /**
     * Per the tests below, code 1 shows no dialog and code 2 shows one; forcetype 1 gives an exit
     * button, while 0 gives "不再提示".
     */
    static void setVersion(int code, int force) {
        JsonObject version = server.state.value("versioninfo").getAsJsonObject();
        version.addProperty("versioncode", code);
        version.addProperty("forcetype", force);
    }

    @Test
    public void showsMenuAndClassesAndReloadsThemOnPull() {
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(1000);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
        assertTrue(runner.texts().containsAll(Arrays.asList("王老师", "Practice makes perfect.", "个人资料",
                "班级信息", "设置", "注销", "北京市海淀区示范中学", "三年级1班　共3名学生", "000001-0002")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // deepCopy keeps the existing class 2 row unchanged while the copy gets classid "9".
        JsonObject added = server.state.find("classes", "classid", "2").deepCopy();
        added.addProperty("classid", "9");
        added.addProperty("classname", "9");
        server.state.list("classes").add(added);
        PullToRefreshListView list = (PullToRefreshListView) runner.view("listview");
        int rows = list.getRefreshableView().getCount();
        // The refresh must finish within the pull, leaving the list idle with exactly one more
        // row.
        runner.pull("listview");
        assertFalse(list.isRefreshing());
        assertEquals(rows + 1, list.getRefreshableView().getCount());
        assertFalse(MainSteps.loading());
    }

    @Test
    public void menuRowsAndClassButtonsOpenTheirScreens() {
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        String[] rows = {"个人资料", "班级信息", "收藏夹", "意见反馈", "设置"};
        Class<?>[] screens = {UserInfoActivity.class, ClassListActivity.class, CollectedSceneActivity.class,
                FeedbackActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            runner.press(rows[i]);
            assertEquals(screens[i], runner.current().getClass());
            runner.back();
        }
        ((android.view.ViewGroup) runner.view("menu_container")).getChildAt(4).performClick();
        assertEquals("http://www.appsite.example", nextStarted().getDataString());

        runner.row("listview", 0).findViewById(R.id.classNumberShare).performClick();
        // The share goes through a chooser, so the actual share intent is nested in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("示范中学三年级1班的班级号为：000001-0001。"));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void forcedUpdateClosesTheAppUnlessTheUserUpdates() {
        setVersion(2, 1);
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.0：口语练习、班级作业与学情分析。", shadowOf(dialog).getMessage().toString());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // On a forced update, pressing exit must leave no current activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runner.idle(0);
        assertNull(runner.current());

        runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        // The update button finishes the main screen and starts ACTION_VIEW on the apk URL from
        // the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(runner.current().isFinishing());
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(server.fileUrl("update-1.apk"), update.getDataString());
    }

    @Test
    public void optionalUpdateIsOfferedOncePerVersion() {
        setVersion(2, 0);
        new AppRunner(false).launch(GuaguaMainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不再提示", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // "不再提示" remembers the refusal for version 2, so the next launch creates no new dialog and
        // the latest one is still this one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        AppRunner again = new AppRunner(false).launch(GuaguaMainActivity.class);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(GuaguaMainActivity.class, again.current().getClass());
    }
}
