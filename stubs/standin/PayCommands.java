/*
 * Part of the stand-in server (see StandInServer): the goods on sale per pay way and the orders the app creates.
 * Orders are stored unpaid and stay so: no payment service reaches this server, so nothing marks one paid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

class PayCommands {

    /** The app's own WeChat placeholder; the merchant number stays empty (no real keys here). */
    private static final String WECHAT_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String WECHAT_PARTNER_ID = "";

    static void register(StandInServer server) {
        State state = server.state;

        // paywayid 1 Alipay, 2 WeChat, 4 Unicom Wo
        server.on("getPaywaygoodsByPaywayId", call -> {
            call.user();
            String paywayid = call.str("paywayid");
            JsonObject payway = state.find("payways", "paywayid", paywayid);
            if (payway == null) return Reply.fail("Unknown pay way");
            JsonArray goods = new JsonArray();
            for (JsonObject good : state.where("goods", "paywayid", paywayid)) {
                JsonObject row = good.deepCopy();
                row.remove("paywayid");
                goods.add(row);
            }
            JsonObject info = new JsonObject();
            info.add("content", payway.get("content"));
            return Reply.ok().put("paygoods", goods).put("paywayinfo", info);
        });

        // payway 1 Alipay, 3 MM, 4 Wo: the reply's alipaydata is the new order's number
        server.on("createOrderOne", call -> {
            JsonObject order = createOrder(state, call, call.str("payway"));
            if (order == null) return Reply.fail("This goods is not on sale at this price");
            order.addProperty("orderinfo", call.str("orderinfo"));
            return Reply.ok().put("alipaydata", order.get("orderno").getAsString());
        });

        // WeChat: the fields of the app's pay request, built from the order
        server.on("createOrderTwo", call -> {
            JsonObject order = createOrder(state, call, "2");
            if (order == null) return Reply.fail("This goods is not on sale at this price");
            String prepayId = "prepay" + order.get("orderno").getAsString();
            order.addProperty("prepayid", prepayId);
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appId", WECHAT_APP_ID);
            wechat.addProperty("partnerId", WECHAT_PARTNER_ID);
            wechat.addProperty("prepayId", prepayId);
            wechat.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wechat.addProperty("packageStr", "Sign=WXPay");
            wechat.addProperty("sign", md5("appid=" + WECHAT_APP_ID
                    + "&noncestr=" + wechat.get("noncestr").getAsString()
                    + "&package=" + wechat.get("packageStr").getAsString()
                    + "&partnerid=" + WECHAT_PARTNER_ID
                    + "&prepayid=" + prepayId
                    + "&timestamp=" + wechat.get("timestamp").getAsString()));
            return Reply.ok().put("wechatdata", wechat);
        });
    }

    /**
     * Stores an unpaid order for the signed-in user, or gives null when the good is not offered for the pay way or
     * the money is not its price (the app sends the price as String.valueOf(double)).
     */
    private static JsonObject createOrder(State state, Call call, String payway) {
        JsonObject user = call.user();
        JsonObject good = null;
        for (JsonObject g : state.where("goods", "goodid", call.str("goodid"))) {
            if (g.get("paywayid").getAsString().equals(payway)) good = g;
        }
        if (good == null || !String.valueOf(good.get("money").getAsDouble()).equals(call.str("money"))) {
            return null;
        }
        long orderid = state.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("orderid", orderid);
        order.addProperty("orderno", state.now() + orderid);
        order.add("userid", user.get("userid"));
        order.addProperty("payway", Integer.parseInt(payway));
        order.add("goodid", good.get("goodid"));
        order.add("money", good.get("money"));
        order.add("day", good.get("day"));
        order.add("content", good.get("content"));
        order.addProperty("ispay", 0);
        order.addProperty("createtime", state.now());
        state.list("orders").add(order);
        return order;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
