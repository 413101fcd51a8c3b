package com.branelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a phone would under Robolectric: launches an activity, runs the main looper,
 * follows every activity the app starts and returns to the previous one when a screen finishes.
 */
public class AppRunner {

    /** The stand-in server the app talks to, once started. */
    static StandInServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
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

    public AppRunner back() {
        current().onBackPressed();
        return idle(0);
    }

    /**
     * Runs steps such as "page:viewpager=2,wait:1500,click:guide_btn,type:login_phone=138,back";
     * "sms:ID=PHONE" types the SMS code that the stand-in server sent to the phone.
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
                case "sms": type(idValue[0], server.state.codeFor(idValue[1])); break;
                case "back": back(); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        return this;
    }

    /** Every text shown on the front screen and on a dialog over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) collect(current().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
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
            if (next.getComponent() == null) continue;
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            try {
                // An activity-alias starts its target, as the system does.
                String target = RuntimeEnvironment.getApplication().getPackageManager()
                        .getActivityInfo(next.getComponent(), 0).targetActivity;
                open(Class.forName(target != null ? target : next.getComponent().getClassName()), next);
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
                if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
        }
        return changed;
    }

    private void report() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (print && toast != null && toast != lastToast) System.out.println("  toast: " + toast);
        lastToast = toast;
        if (!print || current() == null) return;
        String screen = "screen " + current().getClass().getName() + " " + texts();
        if (!screen.equals(lastScreen)) System.out.println(screen);
        lastScreen = screen;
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
