package com.branelia;

import com.branelia.activity.LaunchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the stand-in server, then the application from the manifest and LaunchActivity as
 * the launcher does, then runs the steps given in -Dsteps, printing each screen reached with its
 * visible texts. Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void startServer() {
        System.out.println("stand-in server on " + AppRunner.startServer().address());
    }

    @Test
    public void start() {
        AppRunner runner = new AppRunner(true).playVideos().launch(LaunchActivity.class).idle(1000);
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty()) runner.run(steps);
    }
}
