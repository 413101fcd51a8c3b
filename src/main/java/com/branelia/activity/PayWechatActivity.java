/*
 * Wechat payment page that loads its goods from the payway-two endpoint. For a chosen item it asks
 * the server to create an order through PayWechatCallback. Results arrive as a broadcast on a
 * fixed action and are handled by PayWechatResultReceiver. The receiver is registered in onCreate
 * and unregistered in onDestroy, so its lifetime matches the activity's.
 */
package com.branelia.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.branelia.AppConfig;
import com.branelia.network.api.GoodsApi;
import com.branelia.network.api.OrderApi;
import com.branelia.network.model.GoodsModel;

/**
 * 微信支付页
 *
 */
public class PayWechatActivity extends PayBaseActivity {

    /** 加载商品列表 */
    private void loadGoods() {

        showLoading(true);
        GoodsApi.getGoodsByPaywayTwo(new PayWechatGoodsCallback(this));
    }

    /**
     * Created together with the activity, so the same instance is the one registered and later
     * unregistered.
     */
    private BroadcastReceiver payResultReceiver = new PayWechatResultReceiver(this);

    private void registerPayReceiver() {

        IntentFilter filter = new IntentFilter("com.branelia.broadcast_wechat_pay");
        registerReceiver(payResultReceiver, filter);
    }

    private void unregisterPayReceiver() {

        unregisterReceiver(payResultReceiver);
    }

    @Override
    public void pay(GoodsModel goods) {

        if (AppConfig.debug) {

            goods.money = 0.01; // 1分钱
        }
        showLoading(true);
        OrderApi.createOrder(goods.goodId, goods.money, goods.day, goods.content, new PayWechatCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setBarTitle("微信支付");
        loadGoods();
        registerPayReceiver();
    }

    @Override
    protected void onDestroy() {

        unregisterPayReceiver();
        super.onDestroy();
    }

}
