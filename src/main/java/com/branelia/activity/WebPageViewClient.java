/*
 * Web view client that shows the progress bar whenever a page starts loading and hides it when the
 * page finishes.
 */
package com.branelia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

	final WebPageActivity activity;

	WebPageViewClient(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Making the bar visible again here lets each new navigation show progress after an
		// earlier page hid it.
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
