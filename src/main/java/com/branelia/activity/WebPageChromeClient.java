/*
 * Chrome client that mirrors the web view's loading progress into the activity's bar and may put
 * the page title in the title bar.
 */
package com.branelia.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {

	final WebPageActivity activity;

	WebPageChromeClient(WebPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// A fixed pageTitle set on the activity wins; only when it is null or empty does the
		// loaded page's title show.
		if (TextUtils.isEmpty(activity.pageTitle)) {
			activity.titleBar.setTitle(title);
		}
	}
}
