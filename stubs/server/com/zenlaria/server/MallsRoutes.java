// Stand-in for the app's backend: the points shop (the app's paths start with a
// capital "Malls/"): banners, goods by section, goods detail and specs, ordering with points or
// cash (cash due → an order to pay at the checkout, coatType 4), the caller's orders, cancel, urge,
// confirm receipt. "mall_goods" {shop_id, section, images, shop_name, graphic_details, gauge
// [{describe, inventory, integral, integral_price, original_price}]}; "mall_orders" {id, uid,
// shop_id, status (0 待付款, 1 待发货, 2 待收货, 3 已完成, 4 已取消), ...}. Seed: seed/malls.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallsRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("Malls/index", r -> ok(array(db.table("mall_banners"))));
        get("Malls/shopList", this::shopList);
        get("Malls/shopDetails", this::details);
        get("Malls/selectGauge", r -> {
            JsonObject g = row("mall_goods", "shop_id", r.str("shop_id"));
            JsonObject o = pick(g, "shop_name", "gauge");
            o.addProperty("path", first(g));
            return ok(o);
        });
        get("Malls/judgeIntegral", r -> {
            need(Db.num(r.user(), "integral") >= r.num("order_integral"), "积分不足");
            return ok("积分充足", null);
        });
        post("Malls/addOrder", this::addOrder);
        get("Malls/orderList", this::orderList);
        get("Malls/orderDetail", this::orderDetail);
        get("Malls/cancel", r -> {
            JsonObject o = order(r);
            need(Db.num(o, "status") <= 1, "该订单不能取消");
            o.addProperty("status", 4);
            o.addProperty("cancel_time", now());
            if (Db.num(o, "order_integral") > 0) ProfileRoutes.points(db, r.user(), Db.num(o, "order_integral"), "积分商城订单取消退回");
            return ok("取消订单成功", null);
        });
        get("Malls/urged", r -> {
            JsonObject o = order(r);
            need(Db.num(o, "status") == 1, "该订单不需要催促发货");
            o.addProperty("urged_time", now());
            return ok("催促成功，商家会尽快发货", null);
        });
        get("Malls/acceptance", r -> {
            JsonObject o = order(r);
            need(Db.num(o, "status") == 2, "该订单不能确认收货");
            o.addProperty("status", 3);
            o.addProperty("closed_time", now());
            return ok("确认收货成功", null);
        });
    }

    static String first(JsonObject g) {
        JsonArray images = g.getAsJsonArray("images");
        return images.size() == 0 ? "" : images.get(0).getAsString();
    }

    /** One section per page: {sliding_type, class_name, shop_list}. */
    Reply shopList(Req r) {
        List<JsonObject> sections = new ArrayList<>();
        for (JsonObject s : db.table("mall_sections")) {
            JsonArray list = new JsonArray();
            for (JsonObject g : db.where("mall_goods", "section", Db.str(s, "id"))) {
                JsonObject o = pick(g, "shop_id", "shop_name");
                JsonObject gauge = g.getAsJsonArray("gauge").get(0).getAsJsonObject();
                o.addProperty("image", first(g));
                o.addProperty("integral", Db.str(gauge, "integral"));
                o.addProperty("integral_price", Db.str(gauge, "integral_price"));
                list.add(o);
            }
            JsonObject o = pick(s, "sliding_type", "class_name");
            o.add("shop_list", list);
            sections.add(o);
        }
        return ok(page(sections, r));
    }

    Reply details(Req r) {
        JsonObject g = row("mall_goods", "shop_id", r.str("shop_id"));
        JsonObject gauge = g.getAsJsonArray("gauge").get(0).getAsJsonObject();
        JsonObject o = pick(g, "shop_name", "graphic_details");
        o.addProperty("service_tel", db.setting("service_tel"));
        JsonArray images = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("images")) {
            JsonObject i = new JsonObject();
            i.addProperty("path", e.getAsString());
            images.add(i);
        }
        o.add("images", images);
        int inventory = 0;
        for (JsonElement e : g.getAsJsonArray("gauge")) inventory += Db.num(e.getAsJsonObject(), "inventory");
        o.addProperty("inventory", inventory);
        for (String k : new String[]{"integral", "integral_price", "original_price"}) o.add(k, gauge.get(k));
        return ok(o);
    }

    Reply addOrder(Req r) {
        JsonObject u = r.user();
        need(Db.num(u, "uid") == r.num("buyers_uid"), "登录信息有误");
        JsonObject g = row("mall_goods", "shop_id", r.str("shop_id"));
        JsonObject gauge = null;
        for (JsonElement e : g.getAsJsonArray("gauge")) if (Db.str(e.getAsJsonObject(), "describe").equals(r.str("gauge_name"))) gauge = e.getAsJsonObject();
        need(gauge != null, "请选择规格");
        int count = r.num("buy_count");
        need(count > 0 && count <= Db.num(gauge, "inventory"), "库存不足");
        need(!r.str("consignee").isEmpty() && !r.str("consignee_phone").isEmpty() && !r.str("shipping_address").isEmpty(), "请选择收货地址");
        boolean byPoints = r.num("order_integral") > 0;
        int points = byPoints ? Db.num(gauge, "integral") * count : 0;
        String amount = new BigDecimal(Db.str(gauge, byPoints ? "integral_price" : "original_price")).multiply(new BigDecimal(count))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        need(Db.num(u, "integral") >= points, "积分不够购买此商品");
        boolean cash = new BigDecimal(amount).signum() > 0;
        JsonObject o = new JsonObject();
        o.addProperty("uid", Db.num(u, "uid"));
        o.addProperty("shop_id", Db.num(g, "shop_id"));
        o.addProperty("gauge_name", r.str("gauge_name"));
        o.addProperty("buy_count", count);
        o.addProperty("order_integral", points);
        o.addProperty("amount", amount);
        for (String k : new String[]{"consignee", "consignee_phone", "shipping_address", "note"}) o.addProperty(k, r.str(k));
        o.addProperty("status", cash ? 0 : 1);
        o.addProperty("buy_time", now());
        o.addProperty("pay_time", cash ? "" : now());
        o.addProperty("order_num", payOrder(Db.num(u, "uid"), "malls", amount));
        if (!cash) db.find("orders", "order_num", Db.str(o, "order_num")).addProperty("pay_status", 1);
        db.insert("mall_orders", "id", o);
        gauge.addProperty("inventory", Db.num(gauge, "inventory") - count);
        if (points > 0) ProfileRoutes.points(db, u, -points, "积分商城兑换");
        JsonObject out = new JsonObject();
        out.addProperty("order_num", Db.str(o, "order_num"));
        out.addProperty("amount", cash ? amount : "0");
        return ok("下单成功", out);
    }

    JsonObject order(Req r) {
        JsonObject o = own("mall_orders", "id", r.str("order_id"), r);
        settle(o);
        return o;
    }

    Reply orderList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(mine("mall_orders", r), "buy_time")) {
            settle(o);
            if (!r.str("status").isEmpty() && !r.str("status").equals(Db.str(o, "status"))) continue;
            JsonObject g = db.find("mall_goods", "shop_id", Db.str(o, "shop_id"));
            JsonObject x = pick(o, "id", "status", "order_num", "gauge_name", "buy_count", "order_integral");
            x.addProperty("amount", Double.parseDouble(Db.str(o, "amount")));
            x.addProperty("image", first(g));
            x.addProperty("shop_name", Db.str(g, "shop_name"));
            rows.add(x);
        }
        return ok(page(rows, r));
    }

    Reply orderDetail(Req r) {
        JsonObject o = order(r);
        JsonObject g = db.find("mall_goods", "shop_id", Db.str(o, "shop_id"));
        JsonObject out = new JsonObject();
        out.add("title", pick(o, "order_num", "status"));
        JsonObject info = new JsonObject();
        for (String k : new String[]{"buy_time", "pay_time", "delivery_time", "closed_time", "cancel_time"}) info.addProperty(k, Db.str(o, k));
        out.add("order_info", info);
        out.add("addres", pick(o, "consignee", "consignee_phone"));
        JsonObject shop = pick(o, "gauge_name", "buy_count", "order_integral", "note");
        shop.addProperty("amount", Double.parseDouble(Db.str(o, "amount")));
        shop.addProperty("image", first(g));
        shop.addProperty("shop_name", Db.str(g, "shop_name"));
        out.add("shop_info", shop);
        return ok(out);
    }
}
