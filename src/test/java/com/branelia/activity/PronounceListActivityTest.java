/*
 * Downloads the pronunciation pack and walks one sound's details. On first launch the zip is
 * fetched, its version is saved, and a list is built with one category picture, one row of sound
 * pictures and one divider per group. Tapping a sound opens its description, its example words
 * spoken by text-to-speech and its real-mouth video. A second launch with the same version reuses
 * the saved zip.
 */
package com.branelia.activity;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pronunciation course, from the pack download to a sound's details and videos. */
@RunWith(RobolectricTestRunner.class)
public class PronounceListActivityTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    @Test
    public void packIsDownloadedAndASoundsDetailsShown() {
        // The 3500 ms idle lets the download, the unpacking and the list build finish.
        AppRunner runner = new AppRunner(false).launch(PronounceListActivity.class).idle(3500);
        File zip = new File(AppEnvironment.getPronouncesDir() + "pronounces.zip");
        assertEquals(server.state.files.get("pronounces.zip").length, zip.length());
        // The saved version is what later launches compare with before fetching again.
        assertEquals(3, SharedPreferencesUtils.getInt("pronounce_version", 0));
        // a category picture, a row of sound pictures and a divider per group
        ViewGroup list = (ViewGroup) runner.view("linearlayout");
        assertEquals(View.VISIBLE, list.getVisibility());
        // Six children are two groups of three views each.
        assertEquals(6, list.getChildCount());
        // each sound's picture shows the sound's symbol
        assertTrue(runner.texts().containsAll(Arrays.asList("iː", "ɪ")));
        // The first cell of the first sound row holds the first sound's picture, which is clicked.
        ViewGroup cell = (ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0);
        cell.getChildAt(0).performClick();
        runner.idle(1000);
        assertTrue(runner.texts().containsAll(Arrays.asList("长元音。嘴角向两边拉开，舌尖抵住下齿，发音时间较长。", "see", "tea", "green")));

        runner.click("pronounce_word2");
        // A word button speaks its word through the last TextToSpeech instance created.
        assertEquals("tea", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        runner.click("pronounce_real_cover");
        // The video is played from the unpacked pack folder, not from the server.
        assertEquals(AppEnvironment.getPronouncesDir() + "p01_real.mp4",
                shadowOf((android.widget.VideoView) runner.view("pronounce_real_videoview")).getVideoPath());
        runner.click("dialog_close_btn");
        assertEquals(View.GONE, runner.view("container").getVisibility());

        // opened again, the pack of the same version is not fetched again
        assertTrue(zip.setLastModified(1000L));
        runner.back();
        runner = new AppRunner(false).launch(PronounceListActivity.class).idle(1000);
        // The timestamp is unchanged, so the second launch did not download the pack again.
        assertEquals(1000L, zip.lastModified());
        assertEquals(View.VISIBLE, runner.view("linearlayout").getVisibility());
    }
}
