// Stand-in for the app's backend: shared helpers of the house, door, payment, parking and invoice
// route files: the time, money, refusals, the caller's houses and the orders the
// pay/* routes settle (PayRoutes). A house is a row of "houses" {id, uid, room_id, type 1 owner /
// 2 relative / 3 tenant, status 1 approved / 0 under review, is_default, name, mobile, id_card,
// expire_time}; name and mobile are empty for a user's own house (the user's are shown).
package com.zenlaria.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class HouseholdRoutes extends Routes {
    static final String[] TYPES = {"", "业主", "家属", "租户"};

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static String typeStr(JsonObject house) {
        int t = Db.num(house, "type");
        return t > 0 && t < TYPES.length ? TYPES[t] : "";
    }

    /** A value of the single row of a settings table of these areas. */
    String conf(String table, String key) {
        List<JsonObject> t = db.table(table);
        return t.isEmpty() ? "" : Db.str(t.get(0), key);
    }

    JsonObject room(String roomId) {
        JsonObject room = db.find("rooms", "room_id", roomId);
        need(room != null, "房屋不存在");
        return room;
    }

    String roomInfo(String roomId) {
        return ProjectRoutes.roomInfo(db, room(roomId));
    }

    JsonObject project(JsonObject room) {
        return ProjectRoutes.path(db, room).get("projects");
    }

    /** A project by its id or its number (project_id, e.g. XM0002). */
    JsonObject projectOf(String idOrNumber) {
        JsonObject p = db.find("projects", "id", idOrNumber);
        return p != null ? p : db.find("projects", "project_id", idOrNumber);
    }

    /** The caller's approved houses. */
    List<JsonObject> houses(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : db.where("houses", "uid", Db.str(u, "uid"))) if (Db.num(h, "status") == 1) out.add(h);
        return out;
    }

    /** The caller's approved house on the room, or a refusal. */
    JsonObject myHouse(JsonObject u, String roomId) {
        room(roomId);
        for (JsonObject h : houses(u)) if (Db.str(h, "room_id").equals(roomId)) return h;
        throw fail(400, "您不是该房屋的成员");
    }

    String name(JsonObject house) {
        String n = Db.str(house, "name");
        return n.isEmpty() ? Db.str(db.find("users", "uid", Db.str(house, "uid")), "username") : n;
    }

    String mobile(JsonObject house) {
        String m = Db.str(house, "mobile");
        return m.isEmpty() ? Db.str(db.find("users", "uid", Db.str(house, "uid")), "mobile") : m;
    }

    /** {room_info, type, username, mobile} of the caller's house, as the payment screens head their page. */
    JsonObject roomHead(JsonObject house) {
        JsonObject o = new JsonObject();
        o.addProperty("room_info", roomInfo(Db.str(house, "room_id")));
        o.addProperty("type", typeStr(house));
        o.addProperty("username", name(house));
        o.addProperty("mobile", mobile(house));
        return o;
    }

    // ----- orders (table "orders", see PayRoutes)

    static boolean paid(JsonObject order) {
        return Db.num(order, "pay_status") == 1;
    }

    /** When the order was paid (its creation time if the paid mark carries no time). */
    static String payTime(JsonObject order) {
        String t = Db.str(order, "pay_time");
        return t.isEmpty() ? Db.str(order, "create_time") : t;
    }

    static String payType(JsonObject order) {
        String t = Db.str(order, "pay_type");
        return t.isEmpty() ? "在线支付" : t;
    }

    /** The caller's paid orders of a kind, newest first. */
    List<JsonObject> paidOrders(JsonObject u, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.where("orders", "uid", Db.str(u, "uid")))
            if (paid(o) && Db.str(o, "kind").equals(kind)) out.add(o);
        out.sort((a, b) -> payTime(b).compareTo(payTime(a)));
        return out;
    }

    /** One of the caller's paid orders of a kind by its id, or a refusal. */
    JsonObject paidOrder(JsonObject u, String kind, String id) {
        JsonObject o = db.find("orders", "id", id);
        need(o != null && paid(o) && Db.str(o, "kind").equals(kind) && Db.str(o, "uid").equals(Db.str(u, "uid")), "记录不存在");
        return o;
    }

    static JsonObject orderReply(JsonObject order) {
        return pick(order, "order_num", "amount");
    }

    /** 1 when an invoice has been asked for the order (table "invoices", record_ids). */
    int invoiced(JsonObject order) {
        for (JsonObject inv : db.table("invoices"))
            if (Db.str(inv, "kind").equals(Db.str(order, "kind")) && ids(Db.str(inv, "record_ids")).contains(Db.str(order, "id"))) return 1;
        return 0;
    }

    /** The list row of a paid order: id, pay_time, amount, display_month. */
    static JsonObject recordRow(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.num(order, "id"));
        o.addProperty("pay_time", payTime(order));
        o.addProperty("amount", Db.str(order, "amount"));
        o.addProperty("display_month", payTime(order).substring(0, 7));
        return o;
    }

    /** The rooms an order pays for, by name. */
    String orderRooms(JsonObject order) {
        List<String> names = new ArrayList<>();
        for (String id : ids(Db.str(order, "room_ids"))) names.add(roomInfo(id));
        return String.join("、", names);
    }

    /** A paid parking order as the record and invoice lists show it (pid: the park's name). */
    JsonObject parkRow(JsonObject order) {
        JsonObject o = recordRow(order);
        o.addProperty("car_code", Db.str(order, "car_code"));
        o.addProperty("pid", Db.str(db.find("parking_lots", "id", Db.str(order, "pid")), "title"));
        o.addProperty("month", Db.str(order, "month"));
        o.addProperty("is_billing", invoiced(order));
        return o;
    }

    static boolean in(String value, String... options) {
        return Arrays.asList(options).contains(value);
    }
}
