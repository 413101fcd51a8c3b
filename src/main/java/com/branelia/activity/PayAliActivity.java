/*
 * Ali payment page that loads its goods from the payway-one endpoint on creation. For a chosen
 * item it builds encoded order info with PaySigner, then asks the server to create an order tagged
 * PayWay.ALI. In debug builds the price is forced to 0.01 before both steps, so the signed info
 * and the order carry the same test amount.
 */
package com.branelia.activity;

import android.os.Bundle;

import com.branelia.AppConfig;
import com.branelia.network.api.GoodsApi;
import com.branelia.network.api.OrderApi;
import com.branelia.network.api.PayWay;
import com.branelia.network.model.GoodsModel;
import com.branelia.pay.PayParams;
import com.branelia.pay.PaySigner;

/**
 * 阿里支付页
 *
 */
public class PayAliActivity extends PayBaseActivity {

    /** 加载商品列表 */
    private void loadGoods() {

        showLoading(true);
        GoodsApi.getGoodsByPaywayOne(new PayAliGoodsCallback(this));
    }

    @Override
    public void pay(GoodsModel goods) {

        if(AppConfig.debug){
            goods.money = 0.01;//测试一分钱
        }
        String orderInfo = goods.content;

        PayParams params = new PayParams(null);
        params.subject = orderInfo;
        params.body = orderInfo;
        // The price is the double's string form; for example, 0.01 becomes "0.01".
        params.price = ""+goods.money;
        params.notifyUrl = "http://203.0.113.10:8089/notify_url.jsp";
        params.tradeNo = "xxxxxxxxxx";

        String orderInfoEncoded = PaySigner.getInstance().buildOrderInfo(params);

        showLoading(true);
        OrderApi.createOrderWithPayway(PayWay.ALI, goods.goodId, goods.money, goods.day, goods.content, orderInfoEncoded, new AlipayOrderCallback(this, goods));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setBarTitle("支付宝充值");
        loadGoods();
    }

}
