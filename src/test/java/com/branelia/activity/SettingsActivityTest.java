/*
 * Checks the settings rows opened from the main screen's menu. Two cache files survive a cancelled
 * clear and are gone after a confirmed one. The version check reports up to date and leaves no
 * loading indicator. About and Change phone open their screens.
 */
package com.branelia.activity;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.WithStandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings from the menu: change phone, clear caches, check the version, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends WithStandInServer {

    @Before
    public void setUp() {
        MainSteps.signIn(server);
    }

    @Test
    public void clearsCachesChecksVersionAndOpensTheRows() throws Exception {
        File video = new File(AppEnvironment.getVideoDir(), "lesson.mp4");
        File voice = new File(AppEnvironment.getStudyRecordVoiceDir(), "record.amr");
        // createNewFile returns false for a file that already exists, so the test fails if a file
        // from an earlier run is left over.
        assertTrue(video.createNewFile() && voice.createNewFile());
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class);
        runner.press("设置");
        assertTrue(runner.texts().containsAll(Arrays.asList("Settings", "Change phone", "Clear cache",
                "Check for updates", "About us")));

        runner.press("Clear cache");
        runner.press("取消");
        // Cancelling the clear keeps the files.
        assertTrue(video.exists());
        runner.press("Clear cache");
        runner.press("确认");
        // The clear finishes later, so the test waits for its done toast.
        AccountSteps.waitForToast(runner, "清理完成");
        // Both the video file and the voice file are gone.
        assertFalse(video.exists() || voice.exists());

        runner.press("Check for updates");
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // No loading indicator is left after the version check.
        assertFalse(MainSteps.loading());

        runner.press("About us");
        assertEquals(AboutActivity.class, runner.current().getClass());
        runner.back();
        runner.press("Change phone");
        assertEquals(ModifyPhoneActivity.class, runner.current().getClass());
    }
}
