package com.branelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a phone would under Robolectric: launches an activity, runs the main looper,
 * follows every activity the app starts and returns to the previous one when a screen finishes.
 */
public class AppRunner {

    /** The stand-in server the app talks to, once started. */
    static StandInServer server;

    private static final int VIDEO_LENGTH_MS = 25000;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private boolean playVideos;
    /** When the app set each video's path, by the main looper's clock; -1 once opened. */
    private final Map<VideoView, Long> videos = new HashMap<>();
    /** The screen that started each screen, which gets its result when it finishes. */
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final List<String> screens = new ArrayList<>();
    private final boolean print;
    private CharSequence lastToast;
    private String lastScreen;

    public AppRunner(boolean print) {
        this.print = print;
    }

    /**
     * Robolectric keeps static fields between tests: drops the user session so that it is read
     * again from this test's fresh preferences.
     */
    public static void freshSession() {
        try {
            java.lang.reflect.Field f = UserSession.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public AppRunner launch(Class<? extends Activity> cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        open(cls, intent);
        return this;
    }

    /**
     * From now on plays the videos of the screen in front as a phone's player does: opens a video
     * a second after the app has set its path and moves a playing one on with the clock. The stand-in's
     * videos are placeholders with no length a player could read: each plays as VIDEO_LENGTH_MS,
     * the length the seeded lessons give.
     */
    public AppRunner playVideos() {
        playVideos = true;
        return this;
    }

    /** The screen in front, or null when every screen has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Class names of every screen reached, in order. */
    public List<String> screens() {
        return screens;
    }

    /**
     * Starts a stand-in server on a free loopback port and points the app at it. Call it before
     * the application starts (in @BeforeClass), as the app reads the setting at start.
     */
    public static StandInServer startServer() {
        try {
            server = StandInServer.start(0);
            System.setProperty("glorymobi.server", server.address());
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stopServer(StandInServer server) {
        server.stop();
        System.clearProperty("glorymobi.server");
    }

    /**
     * Lets the main looper run for the given time, then follows what the app started or finished,
     * and waits (in real time) for replies and background work until the app has been quiet for
     * a while.
     */
    public AppRunner idle(long millis) {
        for (long left = millis; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
            if (playVideos) play(Math.min(left, 100));
        }
        if (playVideos) play(0);
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || server != null && server.busy.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            busy |= follow();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        report();
        return this;
    }

    public View view(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = frontDialog();
        View v = dialog != null ? dialog.findViewById(id) : null;
        return v != null ? v : activity.findViewById(id);
    }

    public AppRunner click(String idName) {
        view(idName).performClick();
        return idle(0);
    }

    public AppRunner type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        return idle(0);
    }

    public AppRunner page(String idName, int page) {
        ((ViewPager) view(idName)).setCurrentItem(page, false);
        return idle(0);
    }

    /** The shown view with exactly this text, on a showing dialog first, then on the screen; null if none. */
    public View find(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return current() == null ? null : find(current().getWindow().getDecorView(), text);
    }

    /** Presses the shown text as a finger would: the clickable view around it, or the list row it stands in. */
    public AppRunner press(String text) {
        View v = find(text);
        if (v == null) throw new IllegalStateException("nothing shows " + text + " in " + texts());
        // a word beside a control names it (android:labelFor)
        if (v.getLabelFor() != View.NO_ID) v = ((View) v.getParent()).findViewById(v.getLabelFor());
        View control = v.isClickable() ? null : control(v);
        if (control != null) v = control;
        while (!v.isClickable() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.isClickable()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        }
        return idle(0);
    }

    /** The shown control (not a text) nearest to a word in its parent, as a word stands beside its button; or null. */
    private static View control(View word) {
        ViewGroup parent = (ViewGroup) word.getParent();
        int at = parent.indexOfChild(word);
        for (int distance = 1; distance < parent.getChildCount(); distance++) {
            for (int i : new int[] {at - distance, at + distance}) {
                View c = i >= 0 && i < parent.getChildCount() ? parent.getChildAt(i) : null;
                if (c != null && c.isClickable() && c.isShown() && !(c instanceof TextView)) return c;
            }
        }
        return null;
    }

    /** The row view at a position of the (pull-to-refresh) list, grid or dropdown with that id, scrolled to when off screen. */
    public View row(String listId, int position) {
        return row(list(listId), position);
    }

    private View row(AdapterView<?> list, int position) {
        int index = index(list, position);
        if (index < list.getFirstVisiblePosition() || index > list.getLastVisiblePosition()) {
            list.setSelection(index);
            idle(0);
        }
        return list.getChildAt(index - list.getFirstVisiblePosition());
    }

    /**
     * Presses a row of the list (childId null) or the view childId in it: a row with its own
     * click listener gets the click, any other the list's item click.
     */
    public AppRunner pressRow(String listId, int position, String childId) {
        AdapterView<?> list = list(listId);
        View row = row(list, position);
        if (childId != null) {
            row.findViewById(row.getResources().getIdentifier(childId, "id", row.getContext().getPackageName()))
                    .performClick();
        } else if (row != null && row.hasOnClickListeners()) {
            row.performClick();
        } else {
            int index = index(list, position);
            list.performItemClick(row, index, list.getItemIdAtPosition(index));
        }
        return idle(0);
    }

    private AdapterView<?> list(String listId) {
        View view = view(listId);
        return (AdapterView<?>) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
    }

    private static int index(AdapterView<?> list, int position) {
        return position + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
    }

    /** Pulls the pull-to-refresh list with that id down with a finger, from its top to its bottom. */
    public AppRunner pull(String listId) {
        View list = view(listId);
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        int y = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        while (y < list.getHeight()) {
            y += 20;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time += 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        return idle(0);
    }

    /** Recreates the screen in front, as a rotation does. */
    public AppRunner recreate() {
        stack.get(stack.size() - 1).recreate();
        return idle(0);
    }

    /** Back goes to a showing dialog first, as it does on a phone. */
    public AppRunner back() {
        Dialog dialog = frontDialog();
        if (dialog != null) dialog.onBackPressed();
        else current().onBackPressed();
        return idle(0);
    }

    /**
     * Runs steps such as "page:viewpager=2,wait:1500,click:guide_btn,type:login_phone=138,back";
     * "sms:ID=PHONE" types the SMS code that the stand-in server sent to the phone, "press:TEXT"
     * presses the shown text, "row:LIST=N" or "row:LIST=N/CHILD" row N of a list or a view in it,
     * "scroll:LIST=N" scrolls to row N and "pull:LIST" pulls a list down to refresh it.
     */
    public AppRunner run(String steps) {
        for (String step : steps.split(",")) {
            String[] kv = step.trim().split(":", 2);
            String arg = kv.length > 1 ? kv[1] : "";
            String[] idValue = arg.split("=", 2);
            switch (kv[0]) {
                case "wait": idle(Long.parseLong(arg)); break;
                case "click": click(arg); break;
                case "type": type(idValue[0], idValue.length > 1 ? idValue[1] : ""); break;
                case "page": page(idValue[0], Integer.parseInt(idValue[1])); break;
                case "sms": type(idValue[0], smsCode(idValue[1])); break;
                case "press": press(arg); break;
                case "pull": pull(arg); break;
                case "scroll": row(idValue[0], Integer.parseInt(idValue[1])); break;
                case "row":
                    String[] row = idValue[1].split("/", 2);
                    pressRow(idValue[0], Integer.parseInt(row[0]), row.length > 1 ? row[1] : null);
                    break;
                case "back": back(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        return this;
    }

    /** The SMS code the server sent to the phone, waiting a few seconds for a request the app has still queued. */
    private String smsCode(String phone) {
        long end = System.currentTimeMillis() + 5000;
        while (server.state.codeFor(phone) == null && System.currentTimeMillis() < end) idle(100);
        return server.state.codeFor(phone);
    }

    /** The latest dialog while it is showing over the screen, or null. */
    private static Dialog frontDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Every text shown on the front screen and on a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) collect(current().getWindow().getDecorView(), out);
        Dialog dialog = frontDialog();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private void open(Class<?> cls, Intent intent) {
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        stack.add(controller);
        controller.setup();
        screens.add(cls.getName());
        idle(0);
    }

    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                if (TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(next.getAction())) answerTtsCheck(next);
                continue;
            }
            Activity caller = current();
            if (caller != null) stack.get(stack.size() - 1).pause().stop();
            try {
                // An activity-alias starts its target, as the system does.
                String target = RuntimeEnvironment.getApplication().getPackageManager()
                        .getActivityInfo(next.getComponent(), 0).targetActivity;
                open(Class.forName(target != null ? target : next.getComponent().getClassName()), next);
                if (caller != null) callers.put(current(), caller);
            } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                Activity caller = callers.remove(c.get());
                boolean front = i == stack.size() && !stack.isEmpty();
                if (front) stack.get(stack.size() - 1).restart();
                if (caller != null && !caller.isFinishing()) deliverResult(c.get(), caller);
                if (front) stack.get(stack.size() - 1).resume();
                changed = true;
            }
        }
        return changed;
    }

    /** Opens a video a second after the app set its path, as a player takes a while to; moves playing ones on. */
    private void play(long millis) {
        List<View> views = new ArrayList<>();
        if (current() != null) views.add(current().getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
            } else if (v instanceof VideoView && v.isShown() && shadowOf((VideoView) v).getVideoPath() != null) {
                VideoView video = (VideoView) v;
                ShadowVideoView player = shadowOf(video);
                long since = videos.computeIfAbsent(video, k -> SystemClock.uptimeMillis());
                if (since >= 0 && SystemClock.uptimeMillis() - since >= 1000) {
                    videos.put(video, -1L);
                    player.setDuration(VIDEO_LENGTH_MS);
                    if (player.getOnPreparedListener() != null) player.getOnPreparedListener().onPrepared(null);
                } else if (since < 0 && millis > 0 && video.isPlaying()) {
                    int position = Math.min(video.getCurrentPosition() + (int) millis, VIDEO_LENGTH_MS);
                    video.seekTo(position);
                    if (position == VIDEO_LENGTH_MS) {
                        video.pause();
                        if (player.getOnCompletionListener() != null) player.getOnCompletionListener().onCompletion(null);
                    }
                }
            }
        }
    }

    /** Answers a speech engine's data check as a phone's engine with US English does, then starts the engine. */
    private void answerTtsCheck(Intent check) {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(current()).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && tts != before) shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Hands a finished screen's result to the screen that started it, when it asked for one, as the system does. */
    private static void deliverResult(Activity finished, Activity caller) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (NullPointerException e) {
            if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) throw e;
            // started without asking for a result
        }
    }

    private void report() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (print && toast != null && toast != lastToast) System.out.println("  toast: " + toast);
        lastToast = toast;
        if (!print || current() == null) return;
        String screen = "screen " + current().getClass().getName() + " " + texts();
        Dialog dialog = frontDialog();
        if (dialog != null) {
            screen += " under " + dialog.getClass().getSimpleName() + " "
                    + dialog.getWindow().getDecorView().getWidth() + " px wide";
        }
        if (!screen.equals(lastScreen)) System.out.println(screen);
        lastScreen = screen;
    }

    /** The shown view under v with exactly this text, or null. */
    public static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
