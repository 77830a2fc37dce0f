// Stand-in for the app's backend: special (paid) services: the tab page of a
// period, categories, services of a category, a service's detail, booking (an order to pay at the
// checkout, coatType 3), the caller's orders, order detail, cancelling. "special_services" {id,
// cid, period_ids, title, image, images, content, price, sale_num, service_tel, open_time,
// close_date, specification}; "service_orders" {id, uid, service_id, status (0 待付款, 1 待服务,
// 2 进行中, 3 已完成, 4 已取消), ...}. Seed: seed/specialservice.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SpecialServiceRoutes extends AreaRoutes {
    static final String[] STATES = {"待付款", "待服务", "进行中", "已完成", "已取消"};

    @Override
    protected void register() {
        get("special_service/index", this::index);
        get("special_service/classify", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.table("service_classify")) out.add(pick(c, "cid", "title"));
            return ok(out);
        });
        get("special_service/lists", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : services(r.str("period_id")))
                if (r.num("cid") == 0 || r.num("cid") == Db.num(s, "cid")) rows.add(pick(s, "id", "image", "title", "content", "price"));
            return ok(page(rows, r));
        });
        get("special_service/detail", r -> ok(pick(row("special_services", "id", r.str("id")), "id", "title", "image", "images", "price",
                "sale_num", "content", "service_tel", "open_time", "close_date", "specification")));
        post("special_service/reserve", this::reserve);
        post("special_service/order", this::orders);
        get("special_service/orderdetail", this::detail);
        post("special_service/cancel", r -> {
            JsonObject o = own("service_orders", "id", r.str("id"), r);
            need(Db.num(o, "status") == 0, "该订单不能取消");
            o.addProperty("status", 4);
            o.addProperty("complete_time", now());
            return ok("订单已取消", null);
        });
    }

    List<JsonObject> services(String periodId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db.table("special_services"))
            if (("," + Db.str(s, "period_ids") + ",").contains("," + periodId + ",")) out.add(s);
        return out;
    }

    Reply index(Req r) {
        List<JsonObject> all = services(r.str("period_id"));
        JsonObject o = new JsonObject();
        o.add("banner", array(db.table("service_banners")));
        JsonArray classify = new JsonArray(), lists = new JsonArray();
        for (JsonObject c : db.table("service_classify")) {
            classify.add(pick(c, "cid", "title", "images"));
            JsonArray items = new JsonArray();
            for (JsonObject s : all) if (Db.num(s, "cid") == Db.num(c, "cid")) items.add(pick(s, "id", "image", "title", "price"));
            if (items.size() == 0) continue;
            JsonObject section = pick(c, "title", "cid");
            section.add("lists", items);
            lists.add(section);
        }
        o.add("classify", classify);
        o.add("lists", lists);
        return ok(o);
    }

    Reply reserve(Req r) {
        JsonObject u = r.user();
        JsonObject s = row("special_services", "id", r.str("id"));
        JsonObject spec = null;
        for (JsonElement e : s.getAsJsonArray("specification")) if (Db.str(e.getAsJsonObject(), "title").equals(r.str("specification"))) spec = e.getAsJsonObject();
        need(spec != null || s.getAsJsonArray("specification").size() == 0, "请选择规格");
        need(r.num("num") > 0, "请选择数量");
        need(!r.str("reserve_date").isEmpty() && !r.str("reserve_time").isEmpty(), "请选择服务时间");
        for (JsonElement d : s.getAsJsonArray("close_date")) need(!d.getAsString().contains(r.str("reserve_date")), "当前预约人数已满,请选择其他日期");
        JsonObject address = db.find("addresses", "id", r.str("aid"));
        JsonObject o = new JsonObject();
        if (address != null && Db.num(address, "uid") == Db.num(u, "uid")) {
            o.addProperty("add_address", Db.str(address, "province") + Db.str(address, "city") + Db.str(address, "district") + Db.str(address, "address"));
            o.addProperty("add_username", Db.str(address, "username"));
            o.addProperty("add_mobile", Db.str(address, "mobile"));
        } else {
            need(db.find("rooms", "room_id", r.str("aid")) != null, "请选择地址");
            o.addProperty("add_address", roomInfo(r.str("aid")));
            o.addProperty("add_username", Db.str(u, "username"));
            o.addProperty("add_mobile", Db.str(u, "mobile"));
        }
        String price = spec != null ? Db.str(spec, "price") : Db.str(s, "price");
        String amount = new BigDecimal(price).multiply(new BigDecimal(r.num("num"))).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        o.addProperty("uid", Db.num(u, "uid"));
        o.addProperty("service_id", Db.num(s, "id"));
        o.addProperty("specification", r.str("specification"));
        o.addProperty("service_price", price);
        o.addProperty("service_num", String.valueOf(r.num("num")));
        o.addProperty("amount", amount);
        o.addProperty("remark", r.str("remark"));
        o.addProperty("reserve_time", r.str("reserve_date") + " " + r.str("reserve_time"));
        o.addProperty("create_time", now());
        o.addProperty("pay_time", "");
        o.addProperty("service_time", "");
        o.addProperty("complete_time", "");
        o.addProperty("status", 0);
        o.addProperty("order_num", payOrder(Db.num(u, "uid"), "special_service", amount));
        db.insert("service_orders", "id", o);
        JsonObject out = new JsonObject();
        out.addProperty("order_num", Db.str(o, "order_num"));
        out.addProperty("amount", amount);
        return ok("预约成功", out);
    }

    JsonObject item(JsonObject o) {
        settle(o);
        JsonObject s = db.find("special_services", "id", Db.str(o, "service_id"));
        JsonObject x = pick(o, "id", "order_num", "amount", "service_price", "specification", "service_num");
        x.addProperty("status_str", STATES[Db.num(o, "status")]);
        x.addProperty("service_image", Db.str(s, "image"));
        x.addProperty("service_title", Db.str(s, "title"));
        x.addProperty("cancel_btn", Db.num(o, "status") == 0 ? 1 : 0);
        x.addProperty("pay_btn", Db.num(o, "status") == 0 ? 1 : 0);
        return x;
    }

    Reply orders(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(mine("service_orders", r), "create_time"))
            if (r.str("status").isEmpty() || r.str("status").equals(Db.str(o, "status"))) rows.add(item(o));
        return ok(page(rows, r));
    }

    Reply detail(Req r) {
        JsonObject o = own("service_orders", "id", r.str("id"), r);
        JsonObject x = item(o);
        for (String k : new String[]{"add_address", "add_mobile", "add_username", "reserve_time", "create_time", "pay_time", "service_time", "status", "complete_time", "remark"})
            x.add(k, o.get(k));
        x.addProperty("service_tel", Db.str(db.find("special_services", "id", Db.str(o, "service_id")), "service_tel"));
        return ok(x);
    }
}
