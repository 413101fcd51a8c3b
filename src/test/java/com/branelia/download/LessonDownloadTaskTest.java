/*
 * Runs LessonDownloadTask on a scene screen and follows it through its callback, which appends
 * result codes to results, and through the progress dialog and toasts. A full download must save
 * every lesson video at its stored size, one grammar file per lesson and the scene's words in the
 * word database. An unknown scene reports -2 and a cancel reports 3. A third test seeds the first
 * 1000 bytes of a video as a cached chunk and expects the preload to complete the file, match the
 * server's bytes and remove the chunk directory.
 */
package com.branelia.download;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.activity.SceneInfoActivity;
import com.branelia.activity.SceneSteps;
import com.branelia.db.WordDbManager;
import com.branelia.glorymobi.R;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.SceneModel;
import com.branelia.preload.CacheUtils;
import com.branelia.preload.PreloadVideoManager;
import com.branelia.widget.ProgressBarDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The downloads: a whole scene with its files and words, a failed or cancelled one, and a preload that resumes. */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloadTaskTest extends WithStandInServer {

    /**
     * The task's callback fills this list; each test polls until it is non-empty, and it is
     * cleared before a second download in the same test.
     */
    final List<Integer> results = new ArrayList<>();

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    /** Starts the whole-scene download on a scene screen, as the classroom's download button does. */
    AppRunner download(long sceneId) {
        // The screen is opened for scene 1 every time; the scene id under test reaches the task
        // only through the SceneModel built below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneInfoActivity.class).putExtra("scene_id", 1L);
        AppRunner runner = new AppRunner(false);
        RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        runner.idle(100);
        SceneModel scene = new SceneModel();
        scene.sceneId = sceneId;
        // The task takes the current activity as a BaseFragmentActivity and a fresh model with
        // only its scene id set.
        new LessonDownloadTask((BaseFragmentActivity) runner.current(), scene, results::add).execute();
        return runner;
    }

    @Test
    public void sceneDownloadFetchesCaptionsGrammarVideosAndWords() {
        AppRunner runner = download(6);
        ProgressBarDialog progress = SceneSteps.dialog(ProgressBarDialog.class);
        assertEquals("下载中...", ((TextView) progress.findViewById(R.id.progress_info)).getText().toString());
        // Polls up to 50 times at 100 ms, about five seconds in all, and stops as soon as a result
        // arrives.
        for (int i = 0; i < 50 && results.isEmpty(); i++) runner.idle(100);
        assertEquals(Arrays.asList(1), results);
        assertFalse(progress.isShowing());
        for (JsonObject lesson : server.state.where("lessons", "sceneid", 6)) {
            String video = VideoCacheManager.getInstance().getVideoFilePath(lesson.get("videourl").getAsString());
            assertEquals(lesson.get("videosize").getAsLong(), new File(video).length());
            // Grammar files are named gram_ plus the lesson id plus _1.txt in the grams directory.
            assertTrue(new File(AppEnvironment.getGramsDir() + "gram_" + lesson.get("lessonid").getAsString() + "_1.txt").exists());
        }
        WordDbManager words = new WordDbManager(RuntimeEnvironment.getApplication());
        assertEquals("headache", words.getWordInfo("headache").key);
        words.closeDB();
    }

    @Test
    public void unknownSceneFailsAndCancelStopsTheDownload() {
        AppRunner runner = download(404);
        for (int i = 0; i < 50 && results.isEmpty(); i++) runner.idle(100);
        assertEquals(Arrays.asList(-2), results);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertNull(SceneSteps.dialog(ProgressBarDialog.class));

        results.clear();
        download(2);
        ProgressBarDialog progress = SceneSteps.dialog(ProgressBarDialog.class);
        assertEquals("取消下载", ((TextView) progress.findViewById(R.id.progress_cancel_btn)).getText());
        // Cancelling through the dialog's button yields result 3, the cancel toast and a closed
        // dialog.
        progress.findViewById(R.id.progress_cancel_btn).performClick();
        for (int i = 0; i < 50 && results.isEmpty(); i++) runner.idle(100);
        assertEquals(Arrays.asList(3), results);
        assertEquals("下载取消", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    @Test
    public void streamedVideoIsCachedFromWhereTheLastChunkEnded() throws IOException {
        byte[] body = server.state.files.get("lesson_21.mp4");
        String url = server.fileUrl("lesson_21.mp4");
        // The chunk is named by the formatted offset 0 inside the URL's cache directory, so the
        // download has its first 1000 bytes already present when it starts.
        File firstChunk = new File(CacheUtils.getUrlCacheDir(url), CacheUtils.formatOffset(0));
        try (FileOutputStream out = new FileOutputStream(firstChunk)) {
            out.write(body, 0, 1000);
        }
        PreloadVideoManager.getInstance().setVideoPath2(new VideoView(RuntimeEnvironment.getApplication()), url,
                body.length, null);
        File video = new File(VideoCacheManager.getInstance().getVideoFilePath(url));
        AppRunner runner = new AppRunner(false);
        // Waits until the cached video reaches the full body length or 50 rounds pass; the byte
        // comparison then shows that the seeded chunk and the rest were joined with no gap or
        // overlap.
        for (int i = 0; i < 50 && video.length() < body.length; i++) runner.idle(100);
        assertArrayEquals(body, Files.readAllBytes(video.toPath()));
        assertFalse(firstChunk.getParentFile().exists());
    }
}
