/*
 * Shows how long the user's paid period lasts and sends taps on the payment options on to the
 * per-channel payment pages. Each option's click goes to a separate listener class built with this
 * activity. Package-visible final methods such as startAliPay and showDevelopingToast can be
 * called from other classes in this package. Each resume fetches fresh student info for the
 * session user id, with a loading indicator shown.
 */
package com.branelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branelia.UserSession;
import com.branelia.glorymobi.R;
import com.branelia.network.api.StudentInfoApi;
import com.branelia.network.model.UserModel;
import com.branelia.util.DateUtils;
import com.branelia.util.TransitionType;
import com.branelia.util.ViewScaleUtils;
import com.branelia.widget.GyTitleBar;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 充值页
 *
 */
public class PayActivity extends BaseFragmentActivity {

    @ResId(R.id.title_bar)
    private GyTitleBar titleBar;

    @ResId(R.id.pay_info_title)
    private TextView payInfoTitle;

    @ResId(R.id.pay_alipay)
    private View alipayView;
    @ResId(R.id.pay_wechat)
    private View wechatView;
    @ResId(R.id.pay_mm)
    private View mmView;
    @ResId(R.id.pay_wo)
    private View woView;


    /**
     * Must run after Injector.inject in onCreate, because every view field here stays null until
     * injection fills it. The wo and mm options get listeners but are set to GONE, so only the
     * first two options can be tapped.
     */
    private void initViews() {

        ViewScaleUtils.scalePadding(alipayView);
        ViewScaleUtils.scalePadding(wechatView);
        ViewScaleUtils.scalePadding(woView);
        ViewScaleUtils.scalePadding(mmView);

        titleBar.setLeftVisiable(View.VISIBLE);
        titleBar.setLeftDrawable(R.drawable.icon_back);
        titleBar.setLeftBtnListener(new PayCloseClickListener(this));

        updatePayInfo();

        alipayView.setOnClickListener(new PayActionClickListener(this));
        wechatView.setOnClickListener(new PayConfirmClickListener(this));

        woView.setVisibility(View.GONE);
        woView.setOnClickListener(new PayRefreshClickListener(this));
        mmView.setVisibility(View.GONE);
        mmView.setOnClickListener(new PayOrderClickListener(this));
    }

    /**
     * Reads only the cached session user, so the text reflects whatever that user held when this
     * last ran. An empty or "0" payEndTime counts as no paid period; otherwise every "*" in the
     * template is replaced by the formatted date.
     */
    final void updatePayInfo() {

        UserModel user = UserSession.getInstance().getUser();
        if (TextUtils.isEmpty(user.payEndTime) || user.payEndTime.equals("0")) {
            payInfoTitle.setText(R.string.pay_info_no_pay);
        } else {
            String text = getString(R.string.pay_info_time_end).replace("*", DateUtils.formatDate(user.payEndTime));
            payInfoTitle.setText(text);
        }
    }

    /**
     * Runs from onResume, so coming back from any payment page triggers a new fetch for the
     * current user id.
     */
    private void requestPayInfo() {

        showLoading(true);
        StudentInfoApi.fetchStudentInfo(UserSession.getInstance().getUserId(), new PayStudentInfoCallback(this));
    }

    final void startAliPay() {

        startActivity(PayAliActivity.class, TransitionType.HORIZONTAL);
    }

    final void startWechatPay() {

        startActivity(PayWechatActivity.class, TransitionType.HORIZONTAL);
    }

    final void startMMPay() {

        startActivity(PayMMActivity.class, TransitionType.HORIZONTAL);
    }

    final void showDevelopingToast() {

        showToast("开发中，敬请期待！");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);
        Injector.inject(this);

        initViews();
    }

    @Override
    protected void onResume() {

        super.onResume();

        // 请求用户最新信息
        requestPayInfo();
    }
}
