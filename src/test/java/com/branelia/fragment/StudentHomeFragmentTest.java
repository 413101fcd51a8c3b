package com.branelia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.activity.SceneSteps;
import com.branelia.network.model.ClassModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The student home's tabs. No screen of this app hosts these fragments, so the tests host them
 * in the fragments' own activity type, BaseFragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeFragmentTest extends WithStandInServer {

    @Before
    public void setUp() {
        signIn(server);
    }

    /** The seeded teacher as a login leaves the session: the server's user with a token, class 1. */
    static void signIn(StandInServer server) {
        SceneSteps.signIn(server);
        UserSession.getInstance().setClassModel(new Gson().fromJson(
                server.state.find("classes", "classid", "1"), ClassModel.class));
    }

    /** Shows the fragment in a BaseFragmentActivity and waits for the server. */
    static AppRunner host(Fragment fragment) {
        AppRunner runner = new AppRunner(false).launch(BaseFragmentActivity.class);
        ((BaseFragmentActivity) runner.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commit();
        return runner.idle(500);
    }

    @Test
    public void tabsSwitchBetweenClassroomScenesAndRank() {
        StudentHomeFragment home = new StudentHomeFragment();
        AppRunner runner = host(home);
        FragmentManager tabs = home.getChildFragmentManager();
        Fragment classroom = tabs.findFragmentByTag("ClassroomFragment");
        assertTrue(classroom.isVisible());
        assertTrue(runner.texts().contains("Shopping for Fruit"));

        runner.click("tab_scene_home");
        assertTrue(tabs.findFragmentByTag("ScenesHomeFragment").isVisible());
        assertTrue(classroom.isHidden());

        runner.click("tab_rank");
        assertTrue(tabs.findFragmentByTag("RankFragment").isVisible());
        assertTrue(tabs.findFragmentByTag("ScenesHomeFragment").isHidden());

        home.selectTab(3); // no fourth tab: ignored
        runner.idle(0);
        assertTrue(tabs.findFragmentByTag("RankFragment").isVisible());

        runner.click("tab_classroom");
        assertSame(classroom, tabs.findFragmentByTag("ClassroomFragment"));
        assertTrue(classroom.isVisible());
        assertTrue(runner.texts().contains("Shopping for Fruit"));
    }
}
