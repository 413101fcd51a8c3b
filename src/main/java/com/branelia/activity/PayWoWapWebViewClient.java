/*
 * WebView client for the payment web page. It logs the URL of each page start and finish and keeps
 * all link navigation inside the same WebView.
 */
package com.branelia.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrerex.lib.utils.GyLog;

class PayWoWapWebViewClient extends WebViewClient {

    final PayWoWapActivity activity;
    PayWoWapWebViewClient(PayWoWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        GyLog.d("onPageFinished:" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        GyLog.d("onPageStarted:" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        GyLog.d("shouldOverrideUrlLoading:" + url);
        // Loading the URL here and returning true stops the system from handing the link to
        // another app, so every redirect stays in this view.
        view.loadUrl(url);
        return true;
    }
}
