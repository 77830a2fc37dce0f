// Stand-in for the app's backend: the checkout (shared by every area that sells something): the pay system and channels of
// an order, the pay info handed to the payment SDKs and the paid check. An order is a row of
// "orders" {id, order_num, uid, amount "0.00", create_time, pay_status 0/1, pay_time, pay_type,
// kind and the kind's own fields}; every area that sells something adds one (newOrder here,
// AreaRoutes.payOrder in the other areas). Nothing here pays an order: the SDK stand-ins answer
// "not paid", and a test marks an order paid by setting pay_status 1 (and pay_time) on its row.
// Seed: seed/pay.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayRoutes extends HouseholdRoutes {
    @Override
    protected void register() {
        post("pay/payType", this::payType);
        get("pay/checkPay", this::checkPay);
        post("pay/icbcPay", r -> payInfo(r, "1"));
        post("pay/ccbPay", r -> payInfo(r, "2"));
        post("pay/unionPay", r -> payInfo(r, "3"));
    }

    /** Adds an unpaid order of the user for the amount ("12.50"); the caller adds the kind's own fields. */
    public static synchronized JsonObject newOrder(Db db, int uid, String kind, String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("kind", kind);
        o.addProperty("amount", amount);
        o.addProperty("create_time", now());
        o.addProperty("pay_status", 0);
        o.addProperty("pay_time", "");
        o.addProperty("pay_type", "");
        db.insert("orders", "id", o);
        o.addProperty("order_num", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Db.num(o, "id")));
        return o;
    }

    JsonObject order(Req r) {
        JsonObject o = db.find("orders", "order_num", r.str("order_num"));
        JsonObject u = r.optUser();
        need(o != null && (u == null || Db.str(u, "uid").equals(Db.str(o, "uid"))), "订单不存在");
        return o;
    }

    Reply payType(Req r) {
        JsonObject o = order(r);
        need(!paid(o), "订单已支付");
        JsonObject data = new JsonObject();
        data.addProperty("pay_system", conf("pay_settings", "pay_system"));
        JsonArray types = new JsonArray();
        for (JsonObject c : db.table("pay_channels")) {
            JsonObject t = pick(c, "type", "title", "img");
            t.addProperty("selected", false);
            types.add(t);
        }
        data.add("pay_type", types);
        return ok(data);
    }

    Reply checkPay(Req r) {
        JsonObject o = order(r);
        JsonObject data = pick(o, "order_num", "amount", "pay_time", "pay_status");
        data.addProperty("pay_status", paid(o) ? 1 : 0);
        return ok(data);
    }

    /** The pay request of one gateway (1 ICBC, 2 CCB, 3 UnionPay) for the channel in "type". */
    Reply payInfo(Req r, String system) {
        JsonObject o = order(r);
        need(!paid(o), "订单已支付");
        need(system.equals(conf("pay_settings", "pay_system")), "该支付方式暂不可用");
        JsonObject channel = db.find("pay_channels", "type", r.str("type"));
        need(channel != null, "请选择支付方式");
        o.addProperty("pay_type", Db.str(channel, "title"));
        String num = Db.str(o, "order_num"), amount = Db.str(o, "amount"), sign = Integer.toHexString((num + amount).hashCode());
        JsonObject data = new JsonObject();
        if ("1".equals(system)) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", num);
            biz.addProperty("total_amount", amount);
            biz.addProperty("pay_channel", r.str("type"));
            biz.addProperty("shopAppID", conf("pay_settings", "wx_app_id"));
            data.addProperty("app_id", conf("pay_settings", "icbc_app_id"));
            data.addProperty("msg_id", num + System.currentTimeMillis() % 100000);
            data.addProperty("format", "json");
            data.addProperty("charset", "UTF-8");
            data.addProperty("sign_type", "RSA2");
            data.addProperty("sign", sign);
            data.addProperty("timestamp", now());
            data.addProperty("biz_content", biz.toString());
            data.addProperty("ca", "");
        } else if ("2".equals(system)) {
            data.addProperty("pay_url", conf("pay_settings", "ccb_pay_url") + "?MERCHANTID=" + conf("pay_settings", "ccb_merchant") + "&ORDERID=" + num
                    + "&PAYMENT=" + amount + "&CHANNEL=" + r.str("type") + "&MAC=" + sign);
        } else {
            JsonObject req = new JsonObject();
            req.addProperty("merOrderId", num);
            req.addProperty("totalAmount", amount);
            req.addProperty("tn", sign + num);
            JsonObject payData = new JsonObject();
            payData.add("appPayRequest", req);
            data.add("pay_data", payData);
        }
        return ok(data);
    }
}
