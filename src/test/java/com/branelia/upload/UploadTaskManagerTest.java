/*
 * Checks that voice statistics queued for upload survive a simulated process restart.
 * restartProcess clears UploadTaskManager's static instance by reflection, so the next getInstance
 * builds a new manager. serverAt points the network layer at another address, and stat finds the
 * teacher's row for a word. The test sends one task while online, queues another while the server
 * is unreachable, restarts and expects the second to arrive.
 */
package com.branelia.upload;

import com.branelia.AppRunner;
import com.branelia.WithStandInServer;
import com.branelia.activity.GuaguaMainActivity;
import com.branelia.activity.SceneSteps;
import com.branelia.network.NetworkInitializer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Queued uploads are kept when the app closes and sent after it starts again. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskManagerTest extends WithStandInServer {

    @Before
    public void signIn() {
        SceneSteps.signIn(server);
    }

    /** A new process: the manager and its worker start again from nothing. */
    static void restartProcess() throws ReflectiveOperationException {
        // Works only while the manager keeps its singleton in a static field named "instance".
        Field instance = UploadTaskManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void serverAt(String address) {
        // init runs after the property is set, so the network layer picks up the new address.
        System.setProperty("glorymobi.server", address);
        NetworkInitializer.init(RuntimeEnvironment.getApplication());
    }

    /** The signed-in teacher's statistics of the word, or null. */
    static JsonObject stat(String word) {
        // Scans every prostats row of user 1 and returns the first with the given word.
        for (JsonObject stat : server.state.where("prostats", "userid", 1)) {
            if (stat.get("word").getAsString().equals(word)) return stat;
        }
        return null;
    }

    @Test
    public void statisticsQueuedWhileOfflineAreSentAfterARestart() throws Exception {
        restartProcess();
        AppRunner runner = new AppRunner(false).launch(GuaguaMainActivity.class).idle(500);
        // a task added later wakes the waiting worker
        UploadTaskManager.getInstance().addTask(new UploadVoiceStatTask("fine,0,0,1,3"));
        runner.idle(1000);
        assertEquals(1, stat("fine").get("greencount").getAsInt());

        // Nothing is expected to answer on port 9 of the loopback address, so uploads fail while
        // this is set.
        serverAt("127.0.0.1:9");
        try {
            UploadTaskManager.getInstance().addTask(new UploadVoiceStatTask("good,0,1,2,3;nice,1,0,0,1"));
            runner.idle(1000);
            // Leaving the main screen stands for closing the app while the task is still unsent.
            runner.back();
        } finally {
            serverAt(server.address());
        }
        assertNull(stat("good"));
        restartProcess();
        // The fresh manager must find the queued task by itself; 1000 ms gives its worker time to
        // send it.
        new AppRunner(false).launch(GuaguaMainActivity.class).idle(1000);
        JsonObject good = stat("good");
        assertEquals(2, good.get("greencount").getAsInt());
        assertEquals(1, good.get("yellowcount").getAsInt());
        assertEquals(3, good.get("lastcolor").getAsInt());
        assertEquals(1, stat("nice").get("redcount").getAsInt());
    }
}
