/*
 * In-app browser screen. start packs a title and URL into the extras extra0 and extra1. onCreate
 * reads them back, and initViews puts the title on the title bar, configures the WebView and loads
 * the URL. The back key walks back through the WebView's history before it leaves the activity.
 */
package com.branelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.branelia.glorymobi.R;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class WebPageActivity extends BaseFragmentActivity {
    @ResId(R.id.title_bar)
    GyTitleBar titleBar;
    @ResId(R.id.webpage_progressbar)
    ProgressBar progressBar;


    @ResId(R.id.webView)
    private WebView webView;

    String pageTitle;
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        // Both extras are null when the activity is launched without them, as when it is not
        // started through start.
        this.pageTitle = getIntent().getStringExtra("extra0");
        this.pageUrl = getIntent().getStringExtra("extra1");
        Injector.inject(this);
        initViews();
    }

    private void initViews() {
        titleBar.setTitle(pageTitle);
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new WebPageFinishClickListener(this));

        //configure the web view
        configureWebView(webView);
        //load web page
        webView.loadUrl(pageUrl);
    }

    /**
     * Open page in this app
     *
     * @param context
     * @param title
     * @param url
     */
    public static void start(Context context, String title, String url) {
        // The extra keys must match those read in onCreate.
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("extra0", title);
        intent.putExtra("extra1", url);
        ActivityLauncher.start(context, intent, TransitionType.HORIZONTAL);
    }

    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Overview mode with a wide viewport fits the page to the screen width; gesture zoom is
        // allowed but the on-screen zoom buttons are off.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // Pages may run JavaScript, use DOM storage, the app cache and web databases, and open
        // windows from script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //disable horizontal scrollbar
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // Page progress and navigation events go to client classes that hold this activity.
        WebChromeClient chromeClient = new WebPageChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        WebViewClient client = new WebPageViewClient(this);
        webView.setWebViewClient(client);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page; only on the first page
        // does the key reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
