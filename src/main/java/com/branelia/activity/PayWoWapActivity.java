/*
 * Web page step of the wo payment flow. start packs the item and order result into the intent, and
 * onCreate reads them back. Setup then configures a WebView and posts to a fixed page. Back taps
 * go to PayWoWapBackListener and page loads go through PayWoWapWebViewClient.
 */
package com.branelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.GoodsModel;
import com.branelia.network.response.OrderResult;
import com.branelia.util.ActivityLauncher;
import com.branelia.util.TransitionType;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 沃支付Wap页
 *
 */
public class PayWoWapActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.webview)
    private WebView webView;

    /**
     * Both are Serializable extras under the keys "good" and "orderResult", and start and onCreate
     * must keep those keys matched.
     */
    private GoodsModel goods;
    private OrderResult orderResult;


    private void initViews() {

        titleBar.setTitle("联通沃支付Wap页");
        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new PayWoWapBackListener(this));

        initWebView();
        loadWapPage();
    }

    public static void start(Activity activity, GoodsModel goods, OrderResult orderResult) {

        Intent intent = new Intent(activity, PayWoWapActivity.class);
        intent.putExtra("good", goods);
        intent.putExtra("orderResult", orderResult);
        ActivityLauncher.start(activity, intent, TransitionType.HORIZONTAL);
    }

    /**
     * JavaScript and DOM storage are turned on for scripted pages. A wide viewport with overview
     * mode fits the page width to the screen, and the built-in zoom controls let the user scale
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // 设置此属性，可任意比例缩放
        webView.getSettings().setUseWideViewPort(true);
        // 设置此属性，页面自动适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAppCacheEnabled(true);
    }

    private void loadWapPage() {

        // The client is attached before the post, so the first load already goes through it.
        webView.setWebViewClient(new PayWoWapWebViewClient(this));
        webView.postUrl("http://wap.baidu.com", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_wo_wap);
        // The extras are read before injection and initViews, and initViews is what runs
        // loadWapPage.
        goods = (GoodsModel) getIntent().getSerializableExtra("good");
        orderResult = (OrderResult) getIntent().getSerializableExtra("orderResult");
        Injector.inject(this);

        initViews();
    }
}
