// Stand-in for the app's backend: the home screens: the update check and the home
// page of a residential (home/index) or office (office_home/index) project: its picture, tool
// tiles, notices, activities and the notice that pops up. Seed: seed/home.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeRoutes extends Routes {
    @Override
    protected void register() {
        get("home/version", this::version);
        post("home/index", orError(this::index));
        post("office_home/index", orError(this::index));
    }

    /** The newest release of the platform if it is newer than the caller's version, else a refusal. */
    Reply version(Req r) {
        JsonObject newest = null;
        for (JsonObject v : db.where("versions", "type", r.str("type")))
            if (newest == null || compare(Db.str(v, "version"), Db.str(newest, "version")) > 0) newest = v;
        if (newest == null || compare(Db.str(newest, "version"), r.str("version")) <= 0) return fail(201, "已是最新版本");
        return ok(pick(newest, "version", "content", "is_force", "file"));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    Reply index(Req r) {
        JsonObject user = r.optUser();
        JsonObject project = db.find("projects", "id", r.str("project_id"));
        if (project == null) return fail(400, "请选择项目");
        String pid = Db.str(project, "id");
        JsonObject data = new JsonObject();
        data.addProperty("advertising", Db.str(project, "advertising"));
        data.add("tools_list", tools(user));
        JsonArray notice = new JsonArray(), popup = new JsonArray();
        for (JsonObject n : newestFirst(db.where("notices", "project_id", pid), "create_time")) {
            if (Db.num(n, "type") == 2) continue;
            notice.add(pick(n, "id", "title", "create_time"));
            if (Db.num(n, "popup") == 1) popup.add(pick(n, "id", "title", "content", "image", "create_time"));
        }
        data.add("notice", notice);
        data.add("tc_notice", popup);
        JsonArray activity = new JsonArray();
        for (JsonObject a : newestFirst(db.where("activities", "project_id", pid), "created_at"))
            activity.add(pick(a, "id", "type", "title", "image", "created_at"));
        data.add("activity", activity);
        return ok(data);
    }

    /** The caller's own tiles (user_tools {uid, tools: "id,id,..."}) or else every tile. */
    JsonArray tools(JsonObject user) {
        JsonObject mine = user == null ? null : db.find("user_tools", "uid", Db.str(user, "uid"));
        JsonArray out = new JsonArray();
        if (mine != null) {
            for (String id : Db.str(mine, "tools").split(","))
                if (db.find("tools", "id", id) != null) out.add(tile(db.find("tools", "id", id)));
        } else {
            for (JsonObject t : db.table("tools")) out.add(tile(t));
        }
        return out;
    }

    static JsonObject tile(JsonObject t) {
        return pick(t, "id", "title", "image", "status", "external_link");
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows, String key) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> Db.str(b, key).compareTo(Db.str(a, key)));
        return out;
    }
}
