/*
 * Application class that stores itself in a static field and, in onCreate, starts the app's shared
 * services in a fixed order. On low memory it drops the image memory cache.
 */
package com.branelia;

import android.os.Handler;

import com.peldato.standalone.mobiletoolkit.AmiRecognizerEngine;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.NetworkInitializer;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

public class BraneliaApp extends AmiRecognizerEngine {

    private Handler handler = new Handler();

    private static BraneliaApp instance;

    public static BraneliaApp getInstance() {
        return instance;
    }

	/**
	 * Throws NullPointerException if called before onCreate has set instance.
	 */
	public static Handler getHandler() {
		return instance.handler;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        BraneliaApp.instance = this;
        initComponents();
    }

    /**
     * The order matters: the environment supplies packageName for the preferences, and the
     * preferences must exist before UserSession first loads when the debug flag is read.
     */
    private void initComponents() {
        AppEnvironment.initEnvironment(this);
		SharedPreferencesUtils.initPreferences(this, AppEnvironment.packageName);
		AppConfig.debug = UserSession.getInstance().isWhitelistedUser();
        NetworkInitializer.init(this);
        ImageProxy.initConfig(this);
        SoundEffectManager.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageProxy.clearMemoryCache();
    }
}
