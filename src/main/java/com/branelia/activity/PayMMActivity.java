/*
 * Payment page for the mm channel, built on the shared layout and back button of PayBaseActivity.
 */
package com.branelia.activity;

import com.branelia.network.model.GoodsModel;

/**
 * 移动MM充值页
 *
 */
public class PayMMActivity extends PayBaseActivity {

    @Override
    public void pay(GoodsModel goods) {

    }

}
