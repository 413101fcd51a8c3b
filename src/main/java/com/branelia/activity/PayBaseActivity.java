/*
 * Shared base for the per-channel payment pages. It inflates the common layout, wires the back
 * button and turns a loaded goods response into one full-width button per item. Subclasses start
 * their own goods request and implement pay, and each button hands its item to
 * PayGoodsClickListener. showPayResult maps the three result constants to a toast.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.glorymobi.R;
import com.branelia.network.model.GoodsModel;
import com.branelia.network.response.GoodsResponse;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 支付页基类
 *
 */
public abstract class PayBaseActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.pay_goods_layout)
    private LinearLayout goodsLayout;

    @ResId(R.id.payway_info)
    private TextView paywayInfoView;

    //支付结果
    protected final int RESULT_SUCCESS = 0;
    /**
     * These are the codes accepted by showPayResult; any other value shows no toast.
     */
    protected final int RESULT_FAIL = 1;
    protected final int RESULT_CANCEL = 2;

    private ArrayList<GoodsModel> goodsList = new ArrayList<GoodsModel>();


    /**
     * Appends to goodsLayout in call order, with a 20dp top margin that is converted to pixels for
     * the device density.
     */
    private void addGoodsButton(GoodsModel goods) {

        Button button = new Button(this);
        goodsLayout.addView(button);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, DisplayUtil.dip2px(this, 20), 0, 0);
        button.setLayoutParams(param);
        button.setBackgroundResource(R.drawable.btn_bg_blue);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(16);
        button.setTextColor(getResources().getColor(R.color.blue07));
        button.setText(goods.content);
        button.setOnClickListener(new PayGoodsClickListener(this, goods));
    }

    public void showPayResult(int requestCode) {

        switch(requestCode) {
            case RESULT_SUCCESS: // 成功
                showToast("支付成功");
                break;
                
            case RESULT_FAIL:
                showToast("支付失败");
                break;
                
            case RESULT_CANCEL:
                showToast("支付取消");
                break;
        }
    }

    public abstract void pay(GoodsModel goods);

    /**
     * 商品加载完毕后调用
     */
    public void onGoodsLoaded(GoodsResponse response) {
        // Clearing first makes goodsList hold just this response's items, in the order the server
        // sent them.
        goodsList.clear();
        goodsList.addAll(response.payGoods);
        for (GoodsModel goods : goodsList) {
            addGoodsButton(goods);
        }

        // Shows the response's payway description text; paywayInfo has to be present in the
        // response.
        paywayInfoView.setText(response.paywayInfo.content);
    }

    public void setBarTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set and injected before titleBar is touched, so subclasses call
        // setBarTitle only after super.onCreate returns.
        setContentView(R.layout.activity_pay_base);
        Injector.inject(this);

        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new PayBaseCloseClickListener(this));
    }
}
