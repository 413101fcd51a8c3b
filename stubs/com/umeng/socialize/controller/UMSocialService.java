// Stand-in for the Umeng social share SDK (com.umeng.socialize.controller.UMSocialService):
// the share panel. No platform can be reached, so the panel closes unshared, as when the user
// cancels it; the callers register no post listener, so nothing is reported back.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Share service: configuration, the content for each platform and the share panel.
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Sets the content shared to the platform this content object belongs to. */
    public void setShareMedia(BaseShareContent content) {
    }

    /**
     * Opens the share panel. The stand-in panel is closed at once without sharing (a cancel).
     */
    public void openShare(Activity activity, boolean forceLogin) {
    }
}
