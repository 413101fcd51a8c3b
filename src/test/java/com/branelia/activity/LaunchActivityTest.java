/*
 * Covers the splash screen's routing, which depends on the show_guide preference and a saved user
 * session. The first run opens the guide after one second and turns show_guide off. With the guide
 * off, the splash opens login when no user is saved and the main screen when one is saved. A final
 * test checks the screen size and channel values in AppEnvironment.
 */
package com.branelia.activity;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.network.model.UserModel;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The splash leads to the guide on first run, else to login when signed out, else to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        AppRunner.freshSession();
    }

    @Test
    public void firstRunShowsGuideOnceAfterOneSecond() {
        // At 900 ms the splash is still current; another 100 ms reaches its one-second delay.
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(900);
        assertEquals(LaunchActivity.class, runner.current().getClass());
        runner.idle(100);
        assertEquals(GuideActivity.class, runner.current().getClass());
        assertFalse(SharedPreferencesUtils.getBoolean("show_guide", true));
    }

    @Test
    public void signedOutLaunchOpensLogin() {
        SharedPreferencesUtils.putBoolean("show_guide", false);
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(1000);
        assertEquals(TeacherLoginActivity.class, runner.current().getClass());
    }

    @Test
    public void signedInLaunchOpensMainScreen() {
        SharedPreferencesUtils.putBoolean("show_guide", false);
        UserModel user = new UserModel();
        user.userId = 12;
        user.token = "t12";
        UserSession.getInstance().setUser(user);
        // saveState followed by freshSession means the user must come back from saved state, not
        // from memory.
        UserSession.getInstance().saveState();
        AppRunner.freshSession();
        AppRunner runner = new AppRunner(false).launch(LaunchActivity.class).idle(1000);
        assertEquals(GuaguaMainActivity.class, runner.current().getClass());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void environmentKeepsPortraitOrder() {
        // In a 640x360 landscape configuration, the width must still be stored as the smaller
        // side.
        assertTrue(AppEnvironment.screenWidth <= AppEnvironment.screenHeight);
        assertEquals("27", AppEnvironment.umengChannel);
    }
}
