/*
 * Handles any button of a dialog by asking the main activity to broadcast a relogin request
 * through the application instance.
 */
package com.cyrerex.lib.http;

import android.content.DialogInterface;

import com.branelia.BraneliaApp;
import com.branelia.activity.GuaguaMainActivity;

class HttpCallbackOnClickListener implements DialogInterface.OnClickListener {

    final HttpCallback callback;

    HttpCallbackOnClickListener(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GuaguaMainActivity.sendReloginBroadcast(BraneliaApp.getInstance());
    }

}
