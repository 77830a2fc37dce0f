// Stand-in for the app's backend: shared helpers of the service, community, shop, listing,
// video and profile route files: the time, the caller, a row by id, a refusal,
// uploaded picture ids turned into the URLs this server serves.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class AreaRoutes extends Routes {
    static String today() {
        return now().substring(0, 10);
    }

    static int uid(Req r) {
        return Db.num(r.user(), "uid");
    }

    /** The row of the table whose key is id, or a refusal. */
    JsonObject row(String table, String key, Object id) {
        JsonObject o = db.find(table, key, id);
        need(o != null, "记录不存在");
        return o;
    }

    /** The row, which must belong to the caller (its uid). */
    JsonObject own(String table, String key, Object id, Req r) {
        JsonObject o = row(table, key, id);
        need(Db.num(o, "uid") == uid(r), "无权操作");
        return o;
    }

    List<JsonObject> mine(String table, Req r) {
        return db.where(table, "uid", uid(r));
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Db.num(b, key) != Db.num(a, key) ? Db.num(b, key) - Db.num(a, key) : Db.str(b, key).compareTo(Db.str(a, key)));
        return out;
    }

    /** URLs of comma-separated upload ids (URLs given instead pass through). */
    List<String> urls(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.startsWith("http")) out.add(id);
            else if (!id.isEmpty() && db.find("uploads", "id", id) != null) out.add(Db.str(db.find("uploads", "id", id), "url"));
        }
        return out;
    }

    String joinUrls(String ids) {
        return String.join(",", urls(ids));
    }

    /** Pictures as [{key: url}] (and {idKey: upload id} when idKey is given). */
    JsonArray pics(String ids, String key, String idKey) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            List<String> u = urls(id);
            if (u.isEmpty()) continue;
            JsonObject o = new JsonObject();
            if (idKey != null) o.addProperty(idKey, id.trim());
            o.addProperty(key, u.get(0));
            out.add(o);
        }
        return out;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) a.add(s);
        return a;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }

    /** The user's avatar and nickname. */
    JsonObject author(Object uid) {
        JsonObject u = db.find("users", "uid", uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", Db.num(u, "uid"));
        o.addProperty("avatar", Db.str(u, "avatar"));
        o.addProperty("nickname", Db.str(u, "nickname"));
        return o;
    }

    String roomInfo(Object roomId) {
        JsonObject room = db.find("rooms", "room_id", roomId);
        return room == null ? "" : ProjectRoutes.roomInfo(db, room);
    }

    String projectOfRoom(Object roomId) {
        JsonObject room = db.find("rooms", "room_id", roomId);
        return room == null ? "" : Db.str(ProjectRoutes.path(db, room).get("projects"), "id");
    }

    /**
     * Adds an unpaid order of the user to "orders" {id, order_num, uid, kind, amount, create_time,
     * pay_status 0, pay_time, pay_type}, the table the checkout (pay/*) reads; returns its number.
     */
    String payOrder(int uid, String kind, String amount) {
        return Db.str(PayRoutes.newOrder(db, uid, kind, amount), "order_num");
    }

    /** Moves a sold row still waiting for payment (status 0) on to status 1 once the checkout has paid its order. */
    void settle(JsonObject sold) {
        JsonObject o = db.find("orders", "order_num", Db.str(sold, "order_num"));
        if (Db.num(sold, "status") != 0 || Db.num(o, "pay_status") != 1) return;
        sold.addProperty("status", 1);
        sold.addProperty("pay_time", Db.str(o, "pay_time"));
    }
}
