/*
 * Hosts the main screen as a drag layout, with a menu fragment on the left pane and the home
 * fragment in the centre. applyDragOffset() turns a slide offset into scale, position and alpha
 * for both panes and a colour filter on the background. onCreate() also checks for a new version,
 * loads and resumes upload tasks, and registers a relogin broadcast receiver. For guests it turns
 * dragging off and registers a data listener. onDestroy() saves upload tasks, unregisters the
 * receiver, resets the session flag and unregisters the listener.
 */
package com.branelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.branelia.AppConfig;
import com.branelia.UserSession;
import com.branelia.event.DataListener;
import com.branelia.event.EventBus2;
import com.branelia.fragment.MenuFragment;
import com.branelia.fragment.TeacherhHomeFragment;
import com.branelia.glorymobi.R;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyDragLayout;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.nineoldandroids.view.ViewHelper;

public class GuaguaMainActivity extends BaseSocialActivity {

    @ResId(R.id.draglayout)
    GyDragLayout dragLayout;

    private DataListener<Boolean> dataListener = new GuaguaMainDragableCallback(this);
    private boolean backPressed = false;

    // Interpolates each ARGB channel between the two colors by the given fraction
    private static Object argbEvaluate(float fraction, Object startValue, Object endValue)
    {
        // Each colour is split into its 8-bit alpha, red, green and blue channels by shifting and
        // masking. Each channel then moves from start towards end by the fraction. For example,
        // fraction 0.5 from 0xff000000 to 0 gives alpha 255 + (int)(-127.5) = 128, so the result
        // is 0x80000000.
        int color = ((Integer)startValue).intValue();
        int alpha = color >> 24 & 0xff;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        color = ((Integer)endValue).intValue();
        alpha += (int)(fraction * ((color >> 24 & 0xff) - alpha));
        red += (int)(fraction * ((color >> 16 & 0xff) - red));
        green += (int)(fraction * ((color >> 8 & 0xff) - green));
        // color is reused to hold the blended blue channel before all four channels are packed
        // back together.
        color = blue + (int)(fraction * ((color & 0xff) - blue));
        return Integer.valueOf(color | alpha << 24 | red << 16 | green << 8);
    }

    void applyDragOffset(float slideOffset) {
        ViewGroup leftLayout = dragLayout.getLeftLayout();
        ViewGroup mainLayout = dragLayout.getCenterLayout();
        // At offset 0 the centre pane is full size, and at offset 1 it is scaled to 0.7.
        ViewHelper.setScaleX(mainLayout, 1.0f - 0.3f * slideOffset);
        ViewHelper.setScaleY(mainLayout, 1.0f - 0.3f * slideOffset);

        // At offset 0 the left pane is half scale, fully transparent and shifted left by width/2.2
        // (for example, -200 px for a 440 px pane). At offset 1 it is in place, full size and
        // opaque.
        ViewHelper.setTranslationX(leftLayout, -leftLayout.getWidth()/2.2f+leftLayout.getWidth()/2.2f * slideOffset);
        ViewHelper.setScaleX(leftLayout, 0.5f + 0.5f * slideOffset);
        ViewHelper.setScaleY(leftLayout, 0.5f + 0.5f * slideOffset);
        ViewHelper.setAlpha(leftLayout, slideOffset);

        // The filter fades from opaque black at offset 0 to fully transparent at offset 1 and is
        // drawn over the background with SRC_OVER.
        int baseColor = Color.parseColor("#ff000000");
        Integer evaluate = (Integer) argbEvaluate(
                slideOffset, baseColor, 0x00000000);
        dragLayout.getBackground().setColorFilter(evaluate, PorterDuff.Mode.SRC_OVER);
    }

    public static void start(BaseFragmentActivity activity) {
        activity.startActivity(GuaguaMainActivity.class, TransitionType.HORIZONTAL);
    }

    private void setupDragListener() {
        dragLayout.setDragListener(new GuaguaMainDragListener(this));
    }

    private void setupFragments() {
        MenuFragment menuFragment = new MenuFragment();
        TeacherhHomeFragment teacherFragment = new TeacherhHomeFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.left_layout, menuFragment);
        fragmentTransaction.add(R.id.center_layout, teacherFragment);
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores the fragments from saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void registerReloginReceiver() {
        IntentFilter filter = new IntentFilter(
                "com.branelia.broadcast_teacher_relogin");
        registerReceiver(reloginReceiver, filter);
    }

    private void unregisterReloginReceiver() {
        unregisterReceiver(reloginReceiver);
    }

    private BroadcastReceiver reloginReceiver = new GuaguaMainReceiver(this);

    public static void sendReloginBroadcast(Context context) {
        // The action must match the IntentFilter in registerReloginReceiver() for the receiver to
        // get this broadcast.
        Intent intent = new Intent("com.branelia.broadcast_teacher_relogin");
        context.sendBroadcast(intent);
        GyLog.d("==================================sendReloginBroadcast: BROADCAST_RELOGIN_STUDENT");
    }

    public void toggleDragLayout() {
        dragLayout.open();
    }

    public void setDragEnabled(boolean enabled) {
        dragLayout.setDragable(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guagua_main);
        // AppConfig.whitelisted is only ever set to true here and never set back to false.
        if (UserSession.getInstance().isWhitelistedUser()) {
            AppConfig.whitelisted = true;
        }

        Injector.inject(this);
        setupDragListener();
        if (savedInstanceState == null) {
            setupFragments();
        }

        requestCheckVersion(true);

        UploadTaskManager.getInstance().loadTasks();
        UploadTaskManager.getInstance().resumeUpload();
        registerReloginReceiver();

        // A user who has not logged in counts as a guest. The session flag records this, and
        // dragging is turned off for guests. onDestroy() sets the flag back to false.
        boolean isGuest = !UserSession.getInstance().hasLoggedIn();
        UserSession.getInstance().setFlag(isGuest);
        dragLayout.setDragable(!isGuest);

        if (isGuest) {
            EventBus2.getInstance().register(dataListener);
        }
    }

    @Override
    protected void onDestroy() {
        UploadTaskManager.getInstance().saveTasks();
        unregisterReloginReceiver();
        UserSession.getInstance().setFlag(false);
        EventBus2.getInstance().unregister(dataListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        backPressed = false;
        return super.onKeyDown(keyCode, event);
    }
}
