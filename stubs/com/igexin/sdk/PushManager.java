// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): no push service process is
// started and no messages arrive.
package com.igexin.sdk;

import android.content.Context;

/**
 * Entry point of the push service.
 */
public class PushManager {

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /** Starts the push service for the application; the stand-in has no service to start. */
    public void initialize(Context context) {
    }
}
