/*
 * Splash screen that posts LaunchRunnable with a one-second delay on the app-wide handler and sets
 * up analytics and the push service. navigateNext() chooses what comes next. On first launch it
 * opens the guide and stores a flag so the guide appears only once. Otherwise it opens the login
 * screen if no user is logged in, or the main screen if one is. Every branch finishes the splash
 * screen.
 */
package com.branelia.activity;

import android.os.Bundle;

import com.branelia.BraneliaApp;
import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.util.AppDataHelper;
import com.branelia.util.TransitionType;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 闪屏界面
 */
public class LaunchActivity extends BaseFragmentActivity {

    // 导航到主界面或者引导页
    final void navigateNext() {
        // The default of true means a fresh install, with no stored value yet, sees the guide. The
        // flag is written as false right after the guide is started.
        if (SharedPreferencesUtils.getBoolean("show_guide", true)) {
            startActivity(GuideActivity.class, TransitionType.HORIZONTAL);
            SharedPreferencesUtils.putBoolean("show_guide", false);
            finish();
        } else if (!UserSession.getInstance().hasLoggedIn()){
            AppDataHelper.startLogin(this);
            finish();
        }else{
            GuaguaMainActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // The delay is in milliseconds.
        BraneliaApp.getHandler().postDelayed(new LaunchRunnable(this), 1000);

        /** 禁止默认的页面统计方式，这样将不会再自动统计Activity*/
        MobclickAgent.openActivityDurationTrack(false);
        //友盟在线配置
        MobclickAgent.updateOnlineConfig(this);
        // 初始化个推推送进程
        PushManager.getInstance().initialize(getApplicationContext());
    }
}
