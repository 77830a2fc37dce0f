// Stand-in for the app's backend: the community tree (choosing the community, and the pickers): region ->
// project -> period -> floor (building) -> unit -> layer -> room, each level listed by the id of the
// level above. Seed: seed/project.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProjectRoutes extends Routes {
    @Override
    protected void register() {
        post("project/region", this::region);
        get("project/project", this::project);
        get("project/period", r -> level("periods", "project_id", r.str("project_id"), "id", "period_id", "name"));
        post("project/period", r -> level("periods", "project_id", r.str("project_id"), "id", "period_id", "name"));
        post("project/floor", r -> level("floors", "period_id", r.str("period_id"), "floor_id", "name"));
        post("project/unit", r -> level("units", "floor_id", r.str("floor_id"), "unit_id", "name"));
        post("project/layer", r -> level("layers", "unit_id", r.str("unit_id"), "layer_id", "name"));
        post("project/room", this::room);
    }

    /** Cities grouped under their initial letter: [{en, child: [{region_id, name}]}]. */
    Reply region(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject row : db.table("regions")) {
            if (!Db.str(row, "name").contains(r.str("name"))) continue;
            String en = Db.str(row, "en");
            if (!groups.containsKey(en)) groups.put(en, new JsonArray());
            groups.get(en).add(pick(row, "region_id", "name"));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("en", g.getKey());
            o.add("child", g.getValue());
            out.add(o);
        }
        return ok(out);
    }

    Reply project(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : db.where("projects", "region_id", r.str("region_id")))
            if (Db.str(p, "name").contains(r.str("name")))
                out.add(pick(p, "id", "project_id", "name", "service_phone", "type", "region_id"));
        return ok(out);
    }

    Reply level(String table, String parentKey, String parent, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject row : db.where(table, parentKey, parent)) out.add(pick(row, fields));
        return ok(out);
    }

    Reply room(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject room : db.where("rooms", "layer_id", r.str("layer_id"))) {
            JsonObject o = pick(room, "room_id", "name");
            o.addProperty("room_info", roomInfo(db, room));
            out.add(o);
        }
        return ok(out);
    }

    /** The levels above a room, keyed by table name (periods, floors, units, layers, projects). */
    static Map<String, JsonObject> path(Db db, JsonObject room) {
        Map<String, JsonObject> p = new LinkedHashMap<>();
        p.put("layers", db.find("layers", "layer_id", Db.str(room, "layer_id")));
        p.put("units", db.find("units", "unit_id", Db.str(p.get("layers"), "unit_id")));
        p.put("floors", db.find("floors", "floor_id", Db.str(p.get("units"), "floor_id")));
        p.put("periods", db.find("periods", "id", Db.str(p.get("floors"), "period_id")));
        p.put("projects", db.find("projects", "id", Db.str(p.get("periods"), "project_id")));
        return p;
    }

    /** A room's full name, e.g. 翠湖花园一期1栋1单元101. */
    static String roomInfo(Db db, JsonObject room) {
        Map<String, JsonObject> p = path(db, room);
        return Db.str(p.get("projects"), "name") + Db.str(p.get("periods"), "name") + Db.str(p.get("floors"), "name")
                + Db.str(p.get("units"), "name") + Db.str(room, "name");
    }
}
