package com.branelia.network;

import android.content.Context;

import com.cyrerex.lib.http.HttpProxy;

/**
 * Sets up the network layer when the application starts.
 */
public class NetworkInitializer {

    /**
     * The server's host and port, e.g. "127.0.0.1:8089", from the system property
     * "glorymobi.server"; null keeps the addresses the code names.
     */
    static String serverAddress;

    /**
     * Builds the shared HTTP client up front, on the main thread, so the first request does not
     * pay for it, and reads the server address setting.
     */
    public static void init(Context context) {
        serverAddress = System.getProperty("glorymobi.server");
        HttpProxy.getInstance();
    }

    /**
     * Points a URL on either of the app's servers at the configured server.
     */
    public static String resolve(String url) {
        if (serverAddress == null || url == null) {
            return url;
        }
        return url.replace("203.0.113.9:8089", serverAddress).replace("203.0.113.1:8089", serverAddress);
    }
}
