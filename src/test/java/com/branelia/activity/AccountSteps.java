package com.branelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the account screens' tests (no tests here). */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** Signs the server's user in as a login leaves the session: the user as the server holds it, with a new token. */
    public static UserModel signIn(StandInServer server, long userId) {
        JsonObject stored = server.state.find("users", "userid", userId);
        server.state.issueToken(stored);
        UserModel user = new Gson().fromJson(stored, UserModel.class);
        UserSession.getInstance().setUser(user);
        UserSession.getInstance().saveState();
        return user;
    }

    /** Lets the app run until the condition holds (a first request may take longer than AppRunner's quiet time). */
    public static void waitFor(AppRunner runner, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) runner.idle(100);
    }

    /** Lets the app run until the latest toast reads text. */
    public static void waitForToast(AppRunner runner, String text) {
        waitFor(runner, () -> text.contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Answers the photo flow that a tap on the screen's avatar started: picks option 0 (camera) or
     * 1 (album) of the list dialog, plays the camera or the gallery and then the crop, each writing
     * a small JPEG where the intent asks, and returns the bytes the crop wrote.
     */
    public static byte[] answerPhoto(AppRunner runner, int option) throws IOException {
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        options.performItemClick(options.getChildAt(option), option, option);
        runner.idle(0);
        Activity activity = runner.current();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        if (option == 0) {
            Uri output = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            writeJpeg(new File(output.getPath()), Color.RED);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, null);
        } else {
            File picked = new File(activity.getCacheDir(), "gallery.jpg");
            writeJpeg(picked, Color.GREEN);
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        runner.idle(0);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropped = crop.intent.getParcelableExtra("output");
        byte[] bytes = writeJpeg(new File(cropped.getPath()), Color.BLUE);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", cropped));
        runner.idle(200);
        return bytes;
    }

    /** The bytes the server serves at url. */
    public static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static byte[] writeJpeg(File file, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        file.getParentFile().mkdirs();
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            fileOut.write(out.toByteArray());
        }
        return out.toByteArray();
    }

    /** Rows in the list with id "listview". */
    public static int rowCount(AppRunner runner) {
        return ((ListView) runner.view("listview")).getAdapter().getCount();
    }
}
