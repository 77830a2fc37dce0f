// Stand-in for the app's backend: the butler of a house (housekeeper/index) and a
// project's safety information and hotlines (project/safety). A row of "butlers" {id,
// project_id, floor_id, name, avatar, motto, tel, weixin, wx_qrcode} serves the buildings it names.
// Seed: seed/butler.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ButlerRoutes extends AreaRoutes {
    @Override
    protected void register() {
        post("housekeeper/index", this::housekeeper);
        get("project/safety", this::safety);
    }

    Reply housekeeper(Req r) {
        r.user();
        JsonObject room = db.find("rooms", "room_id", r.str("room_id"));
        need(room != null, "请选择房屋");
        String floor = Db.str(ProjectRoutes.path(db, room).get("floors"), "floor_id");
        for (JsonObject b : db.where("butlers", "project_id", projectOfRoom(r.str("room_id"))))
            if (("," + Db.str(b, "floor_id") + ",").contains("," + floor + ","))
                return ok(pick(b, "avatar", "name", "motto", "tel", "wx_qrcode", "weixin"));
        return fail(400, "该房屋暂未配置管家");
    }

    Reply safety(Req r) {
        JsonObject p = row("projects", "id", r.str("project_id"));
        JsonObject s = db.find("project_safety", "project_id", r.str("project_id"));
        JsonObject o = pick(s, "address", "work_time", "zip_code", "supervisory_phone");
        o.addProperty("name", Db.str(p, "name"));
        o.addProperty("service_phone", Db.str(p, "service_phone"));
        JsonArray phones = new JsonArray();
        for (JsonObject b : db.where("butlers", "project_id", r.str("project_id"))) phones.add(pick(b, "name", "tel"));
        o.add("housekeeper_phone", phones);
        return ok(o);
    }
}
