/*
 * Binds one goods item to a view, fixed at construction, so a click calls pay on the
 * PayBaseActivity with exactly that item.
 */
package com.branelia.activity;

import android.view.View;

import com.branelia.network.model.GoodsModel;

class PayGoodsClickListener implements View.OnClickListener {

    final PayBaseActivity activity;
    final GoodsModel goods;

    PayGoodsClickListener(PayBaseActivity activity, GoodsModel goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        activity.pay(goods);
    }
}
