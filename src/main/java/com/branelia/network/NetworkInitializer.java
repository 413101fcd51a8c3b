package com.branelia.network;

import android.content.Context;

import com.cyrerex.lib.http.HttpProxy;

/**
 * Sets up the network layer when the application starts.
 */
public class NetworkInitializer {

    /**
     * Builds the shared HTTP client up front, on the main thread, so the first request does not
     * pay for it.
     */
    public static void init(Context context) {
        HttpProxy.getInstance();
    }
}
