/*
 * Opens SceneInfoActivity for scene 1 directly by intent and checks its extensive reading button.
 * With no active network the button only shows the offline toast. With the network restored it
 * opens ExtensiveReadingActivity, whose video view loads exread_1.mp4 from the server and starts
 * playing. The play button then pauses the video, and the shared pressBack helper returns to the
 * scene screen.
 */
package com.branelia.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.glorymobi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import static com.branelia.activity.LessonPlayActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scene's extensive reading video. */
@RunWith(RobolectricTestRunner.class)
public class ExtensiveReadingActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void playsTheScenesReadingVideo() {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        app.startActivity(new Intent(app, SceneInfoActivity.class).putExtra("scene_id", 1L)
                .putExtra("scene_type", 0).putExtra("scene_name", "Good Morning").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppRunner runner = new AppRunner(false).idle(1000);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is saved so it can be put back after the offline check.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network info the app must treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        runner.click("btn_extensive_reading");
        assertEquals(app.getString(R.string.offline_state), ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);

        runner.click("btn_extensive_reading");
        assertEquals(ExtensiveReadingActivity.class, runner.current().getClass());
        assertEquals(server.fileUrl("exread_1.mp4"), shadowOf(video(runner)).getVideoPath());
        // START right after opening means playback begins without a tap; the video_play click
        // below toggles it to PAUSE.
        assertEquals(ShadowVideoView.START, shadowOf(video(runner)).getCurrentVideoState());
        runner.click("video_play");
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video(runner)).getCurrentVideoState());
        assertTrue(runner.texts().containsAll(Arrays.asList("播放", "返回", "Good Morning")));
        pressBack(runner);
        assertEquals(SceneInfoActivity.class, runner.current().getClass());
    }
}
