// Stand-in for the app's backend: announcements and system messages (notice/* for types
// 1 property notice and 2 system message, office_notice/* for the office notices, type 3), the
// tool tiles grouped for the all-tools screen and the user's own tiles (home/tools,
// home/myTools, kept in "user_tools" as the home page reads them) and the module-use statistics.
// Seed: seed/notice.json (more notices, the tool groups).
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class NoticeRoutes extends HouseholdRoutes {
    @Override
    protected void register() {
        post("notice/index", r -> ok(list(r.str("project_id"), r.str("type"), r)));
        post("notice/detail", orError(r -> ok(pick(notice(r.str("id"), "1", "2"), "id", "title", "create_time", "content", "image"))));
        get("office_notice/lists", r -> {
            r.user();
            return ok(list(r.str("project_id"), "3", r));
        });
        get("office_notice/detail", r -> {
            r.user();
            JsonObject n = notice(r.str("id"), "3");
            JsonObject o = pick(n, "id", "title", "create_time", "content", "image");
            o.addProperty("file", Db.str(n, "file"));
            return ok(o);
        });
        post("home/tools", this::tools);
        post("home/myTools", this::myTools);
        post("Home/moduleStatistics", this::statistics);
        server.putFile("notice/voice.wav", "audio/wav", silence());
    }

    /** The project's notices of the type, newest first (one page when the request names one). */
    JsonArray list(String projectId, String type, Req r) {
        List<JsonObject> rows = HomeRoutes.newestFirst(db.where("notices", "project_id", projectId), "create_time");
        rows.removeIf(n -> !Db.str(n, "type").equals(type));
        JsonArray out = new JsonArray();
        for (JsonElement n : page(rows, r)) out.add(pick(n.getAsJsonObject(), "id", "title", "create_time", "content"));
        return out;
    }

    JsonObject notice(String id, String... types) {
        JsonObject n = db.find("notices", "id", id);
        need(n != null && in(Db.str(n, "type"), types), "公告不存在");
        return n;
    }

    Reply tools(Req r) {
        JsonObject u = r.user();
        JsonObject mine = db.find("user_tools", "uid", Db.str(u, "uid"));
        JsonArray userTools = new JsonArray(), groups = new JsonArray();
        for (JsonObject t : db.table("tools"))
            if (mine == null || ids(Db.str(mine, "tools")).contains(Db.str(t, "id"))) userTools.add(item(t));
        if (mine != null) {
            JsonArray ordered = new JsonArray();
            for (String id : ids(Db.str(mine, "tools")))
                for (int i = 0; i < userTools.size(); i++) if (Db.str(userTools.get(i).getAsJsonObject(), "id").equals(id)) ordered.add(userTools.get(i));
            userTools = ordered;
        }
        for (JsonObject g : db.table("tool_groups")) {
            JsonArray child = new JsonArray();
            for (String id : ids(Db.str(g, "tools"))) if (db.find("tools", "id", id) != null) child.add(item(db.find("tools", "id", id)));
            JsonObject o = new JsonObject();
            o.addProperty("group_title", Db.str(g, "group_title"));
            o.add("child", child);
            groups.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("user_tools", userTools);
        data.add("tools_list", groups);
        return ok(data);
    }

    JsonObject item(JsonObject tool) {
        JsonObject o = pick(tool, "id", "title", "image");
        for (JsonObject g : db.table("tool_groups"))
            if (ids(Db.str(g, "tools")).contains(Db.str(tool, "id"))) o.addProperty("group_title", Db.str(g, "group_title"));
        return o;
    }

    Reply myTools(Req r) {
        JsonObject u = r.user();
        List<String> chosen = ids(r.str("tools"));
        for (String id : chosen) need(db.find("tools", "id", id) != null, "工具不存在");
        JsonObject mine = db.find("user_tools", "uid", Db.str(u, "uid"));
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("uid", Db.num(u, "uid"));
            db.table("user_tools").add(mine);
        }
        mine.addProperty("tools", String.join(",", chosen));
        return ok("保存成功", null);
    }

    Reply statistics(Req r) {
        JsonObject u = r.user();
        need(!r.str("name").isEmpty(), "缺少模块名称");
        JsonObject row = new JsonObject();
        row.addProperty("uid", Db.num(u, "uid"));
        row.addProperty("name", r.str("name"));
        row.addProperty("period_id", r.num("period_id"));
        row.addProperty("duration_start", r.str("duration_start"));
        row.addProperty("duration_end", r.str("duration_end"));
        db.insert("module_statistics", "id", row);
        return ok(null);
    }

    /** One second of silent 8 kHz mono WAV: the voice file the office notices point to. */
    static byte[] silence() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = 8000;
        int[] header = {0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001, 0x61746164, n};
        for (int v : header) for (int i = 0; i < 4; i++) out.write(v >> (8 * i));
        for (int i = 0; i < n; i++) out.write(128);
        return out.toByteArray();
    }
}
