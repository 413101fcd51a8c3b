/*
 * Exercises the recharge hub and each pay channel against the server without any payment
 * completing. setUp puts a user with only an id and a server-issued token into the session.
 * buyFirstGoods, openFromHub and lastOrder create and inspect orders on the server: each channel
 * records its own payway, and every order stays unpaid. The last tests feed results straight into
 * the result parsing, the order builder and the WeChat broadcast receiver to check the text shown
 * to the user.
 */
package com.branelia.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.branelia.AppEnvironment;
import com.branelia.AppRunner;
import com.branelia.UserSession;
import com.branelia.WithStandInServer;
import com.branelia.network.model.UserModel;
import com.branelia.pay.PayParams;
import com.branelia.pay.PaySigner;
import com.branelia.pay.alipay.PayResult;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recharge hub, Alipay, WeChat Pay, Unicom Wo; every payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends WithStandInServer {

    @Before
    public void signInTeacher() {
        AppRunner.freshSession();
        JsonObject teacher = server.state.find("users", "userid", 1);
        UserModel user = new UserModel();
        user.userId = 1;
        // The token is issued by the server for the seeded teacher, so authenticated requests pass
        // without a login screen.
        user.token = server.state.issueToken(teacher);
        UserSession.getInstance().setUser(user);
    }

    /** Clicks the first goods of the pay screen in front. */
    private static AppRunner buyFirstGoods(AppRunner runner) {
        ((ViewGroup) runner.view("pay_goods_layout")).getChildAt(0).performClick();
        // Idling runs the work posted by the click, including the order request and the switch to
        // the channel screen.
        return runner.idle(0);
    }

    private static AppRunner openFromHub(String payway) {
        return new AppRunner(false).launch(PayActivity.class).click(payway);
    }

    private JsonObject lastOrder() {
        // The newest order is the last entry of the server's order list; an empty list throws
        // here.
        return server.state.list("orders").get(server.state.list("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void hubShowsPaidUntilFromServerAndChannelPicksHub() {
        JsonObject teacher = server.state.find("users", "userid", 1);
        // payendtime is a yyyyMMddHHmmss value that the hub shows as its day only; it is cleared
        // in the finally block so the next launch sees an unpaid user.
        teacher.addProperty("payendtime", "20271231235959");
        try {
            AppRunner runner = new AppRunner(false).launch(PayActivity.class);
            assertTrue(runner.texts().contains("Paid until 2027-12-31"));
        } finally {
            teacher.addProperty("payendtime", "");
        }
        assertTrue(new AppRunner(false).launch(PayActivity.class).texts().contains("Not paid yet"));

        // The default channel value "27" passes the whitelist and "1" does not; the finally block
        // restores "27" for later tests.
        assertTrue(UserSession.isWhitelistedChannel());
        AppEnvironment.umengChannel = "1";
        try {
            assertFalse(UserSession.isWhitelistedChannel());
        } finally {
            AppEnvironment.umengChannel = "27";
        }
    }

    @Test
    public void alipayOrderIsCreatedAndThePaymentComesBackCancelled() {
        AppRunner runner = buyFirstGoods(openFromHub("pay_alipay"));
        assertEquals(PayAliActivity.class, runner.current().getClass());
        JsonObject order = lastOrder();
        // The Alipay order is recorded with payway 1 for goods 11 and stays unpaid.
        assertEquals(1, order.get("payway").getAsInt());
        assertEquals(11, order.get("goodid").getAsInt());
        assertEquals(0, order.get("ispay").getAsInt());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayRefusedOrderStartsNoPayment() {
        AppRunner runner = openFromHub("pay_alipay");
        JsonObject goods = server.state.find("goods", "goodid", 11);
        // Raising the goods' server price makes the server refuse the order the app sends; the old
        // price is restored even if the click throws.
        goods.addProperty("money", 35.0);
        int orders = server.state.list("orders").size();
        try {
            buyFirstGoods(runner);
        } finally {
            goods.addProperty("money", 30.0);
        }
        // An unchanged order count shows that the refused order started no payment.
        assertEquals(orders, server.state.list("orders").size());
        assertEquals("This goods is not on sale at this price", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatPaymentIsAnsweredCancelledThroughThePayEntry() {
        AppRunner runner = buyFirstGoods(openFromHub("pay_wechat"));
        JsonObject order = lastOrder();
        // WeChat orders use payway 2; the answer comes back through WXPayEntryActivity before
        // returning to PayWechatActivity.
        assertEquals(2, order.get("payway").getAsInt());
        assertEquals(0, order.get("ispay").getAsInt());
        assertTrue(runner.screens().contains("com.branelia.wxapi.WXPayEntryActivity"));
        assertEquals(PayWechatActivity.class, runner.current().getClass());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void woOrderOpensWapPageAndSdkResultNeverPasses() {
        AppRunner runner = buyFirstGoods(new AppRunner(false).launch(PayWoActivity.class));
        // A Wo order opens the wap page and is recorded with payway 4.
        assertEquals(PayWoWapActivity.class, runner.current().getClass());
        assertEquals(4, lastOrder().get("payway").getAsInt());

        runner.back();
        PayWoActivity wo = (PayWoActivity) runner.current();
        // A result carrying an order and a signature still ends in the failure toast.
        wo.onActivityResult(com.unicom.woopenoneway.a.l.a, 0, new Intent().putExtra("items", 0)
                .putExtra("returnJson", "{\"orderid\":\"1\"}").putExtra("serverSignature", "c2lnbg=="));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A result carrying "errorstr" shows that text as the toast.
        wo.onActivityResult(com.unicom.woopenoneway.a.l.a, 0, new Intent().putExtra("errorstr", "余额不足"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultsReadAsTheUserIsTold() {
        // The resultStatus value in braces decides the text, and a null result reads as failed.
        assertEquals("支付成功", new PayResult("resultStatus={9000};memo={};result={ok}").getResultInfo());
        assertEquals("支付结果确认中", new PayResult("resultStatus={8000};memo={};result={}").getResultInfo());
        assertEquals("支付取消", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResultInfo());
        assertEquals("支付失败", new PayResult(null).getResultInfo());

        // Without the merchant key the order goes out unsigned.
        PayParams params = new PayParams("20270101000000100");
        params.price = "30.0";
        String order = PaySigner.getInstance().buildOrderInfo(params);
        // The order number is written quoted and followed by "&", and no sign part is appended.
        assertTrue(order.contains("out_trade_no=\"20270101000000100\"&"));
        assertFalse(order.contains("sign="));

        AppRunner runner = new AppRunner(false).launch(PayWechatActivity.class);
        String[] toasts = {"支付成功", "支付取消", "支付失败"};
        int[] codes = {0, -2, -4};
        for (int i = 0; i < codes.length; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent("com.branelia.broadcast_wechat_pay").putExtra("errorcode", codes[i]));
            runner.idle(0);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
