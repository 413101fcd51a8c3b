/*
 * Wo payment page that loads goods from the payway-four endpoint. For a chosen item it asks the
 * server for an order tagged PayWay.WO, passing no encoded order info. openWoWap can be called
 * from other classes in this package and starts PayWoWapActivity with the item and order result.
 * Results from the client flow come back through onActivityResult, which shows a success, failure
 * or error-text toast.
 */
package com.branelia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.branelia.AppConfig;
import com.branelia.network.api.GoodsApi;
import com.branelia.network.api.OrderApi;
import com.branelia.network.api.PayWay;
import com.branelia.network.model.GoodsModel;
import com.branelia.network.response.OrderResult;

/**
 * 沃支付页
 *
 */
public class PayWoActivity extends PayBaseActivity {

    /** 加载商品列表 */
    private void loadGoods() {

        showLoading(true);
        GoodsApi.getGoodsByPaywayFour(new PayWoGoodsCallback(this));
    }

    // 使用wap支付
    final void openWoWap(GoodsModel goods, OrderResult orderResult) {
        
        PayWoWapActivity.start(this, goods, orderResult);
    }
    
    @Override
    public void pay(GoodsModel goods) {

        if (AppConfig.debug) {
            goods.money = 0.01F; // 测试一分钱
        }
        showLoading(true);
        OrderApi.createOrderWithPayway(PayWay.WO, goods.goodId, goods.money, goods.day, goods.content, null, new PayWoOrderCallback(this, goods));
    }
    
    // 使用客户端支付
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //当requestCode满足一定条件时,获得返回信息
        if (requestCode == com.unicom.woopenoneway.a.l.a) {
            //在data中获取错误信息和支付信息
            int items = data.getIntExtra("items", 1);
            // An items value of 0 means the result carries data to check. The default of 1 applies
            // when the extra is absent, which sends that case to the error branch.
            if (items == 0) {
                Bundle extras = data.getExtras();
                String returnJson = extras.getString("returnJson");
                String serverSignature = extras.getString("serverSignature");
                try {
                    // The boolean from this call, given the returned JSON bytes, the embedded key
                    // text and the server signature, decides the toast. Any exception on the way
                    // counts as failure, including the one thrown when returnJson is missing.
                    boolean checkSignatureResult = com.unicom.woopenoneway.a.k.a(returnJson.getBytes(), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi/B5xv8Fw6qKXgzKs2onO3hf19+Ytn7YbwYT6J3Wk05gH2ojmQcj9RgK96rtSMCvupdrE5vUz914FRcXPUQXjOaCITJTtHrdKtdjCPetSe/wryBtHlrw79yZ3QBW09aocdNQgspWV/IWdcp65EQtEtpdtosyGGH8ozm3pMY6TnuvPS8C/gfkhYLRpjgutp7o8sVv8YcFrZc8wW2o+MV0N+2LvwrHnIo+HfP8NYfE3tHEvyWE/4xzdCjMknDwkljeQP0zpzDMnniBkg7mZ86/Xj/6vrv+j3tsKHSQIkizYUXx5gCbM56Co4uCP3OW4xE5FCOrHp4gT+dxf7rzUuSY0wIDAQAB", serverSignature);
                    if (checkSignatureResult) {
                        showToast("支付成功");
                    } else {
                        showToast("支付失败");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    showToast("支付失败");
                }
            } else {
                //在data中获取错误信息
                data.getStringExtra("errorstr");
                showToast(data.getStringExtra("errorstr"));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setBarTitle("联通沃支付");
        loadGoods();
    }

}
