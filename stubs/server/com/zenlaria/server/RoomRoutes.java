// Stand-in for the app's backend: the user's houses. A house is a row of
// "houses" {id, uid, room_id, type (1 owner), status (1 approved), is_default}; rooms carry the
// owner's mobile from the property's register. Seed: seed/room.json.
package com.zenlaria.server;

import com.google.gson.JsonObject;

public class RoomRoutes extends Routes {
    @Override
    protected void register() {
        post("room/addRoom", this::addRoom);
        get("room/defaultRoom", this::defaultRoom);
    }

    /** Binds every room registered to the user's mobile that isn't bound to the user yet. */
    Reply addRoom(Req r) {
        JsonObject u = r.user();
        int added = 0;
        for (JsonObject room : db.where("rooms", "owner_mobile", Db.str(u, "mobile"))) {
            if (house(u, Db.str(room, "room_id")) != null) continue;
            JsonObject h = new JsonObject();
            h.addProperty("uid", Db.num(u, "uid"));
            h.addProperty("room_id", Db.num(room, "room_id"));
            h.addProperty("type", 1);
            h.addProperty("status", 1);
            h.addProperty("is_default", defaultHouse(u, projectId(room)) == null ? 1 : 0);
            db.insert("houses", "id", h);
            added++;
        }
        return added == 0 ? fail(400, "未查询到您名下的房屋，请先登记业主信息") : ok("添加成功", null);
    }

    Reply defaultRoom(Req r) {
        JsonObject h = defaultHouse(r.user(), r.str("project_id"));
        if (h == null) return fail(400, "暂无默认房屋");
        JsonObject room = db.find("rooms", "room_id", Db.str(h, "room_id"));
        JsonObject o = new JsonObject();
        o.addProperty("room_id", Db.num(room, "room_id"));
        o.addProperty("room_info", ProjectRoutes.roomInfo(db, room));
        o.addProperty("service_phone", Db.str(ProjectRoutes.path(db, room).get("projects"), "service_phone"));
        return ok(o);
    }

    JsonObject house(JsonObject u, String roomId) {
        for (JsonObject h : db.where("houses", "uid", Db.str(u, "uid"))) if (Db.str(h, "room_id").equals(roomId)) return h;
        return null;
    }

    /** The user's approved house in the project marked default, else the first one there. */
    JsonObject defaultHouse(JsonObject u, String projectId) {
        JsonObject first = null;
        for (JsonObject h : db.where("houses", "uid", Db.str(u, "uid"))) {
            JsonObject room = db.find("rooms", "room_id", Db.str(h, "room_id"));
            if (Db.num(h, "status") != 1 || room == null || !projectId(room).equals(projectId)) continue;
            if (Db.num(h, "is_default") == 1) return h;
            if (first == null) first = h;
        }
        return first;
    }

    String projectId(JsonObject room) {
        return Db.str(ProjectRoutes.path(db, room).get("projects"), "id");
    }
}
