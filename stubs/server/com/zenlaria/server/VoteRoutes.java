// Stand-in for the app's backend: votes: list, publish, cast, results, delete, the
// ones the caller created or joined (vote//create_lists, vote//join_lists: the app's paths keep
// the double slash). A row of "votes" {id, uid (author), project_id, title, image, type (1 single,
// 2 multiple), created_at, end_time (yyyy-MM-dd), items [{id, title, voters [uid]}]}.
// Seed: seed/vote.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoteRoutes extends AreaRoutes {
    @Override
    protected void register() {
        post("vote/lists", r -> lists(r, db.where("votes", "project_id", r.str("project_id"))));
        get("vote//create_lists", r -> lists(r, mine("votes", r)));
        get("vote//join_lists", r -> {
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject v : db.table("votes")) if (voted(v, uid(r))) joined.add(v);
            return lists(r, joined);
        });
        get("vote/info", this::info);
        post("vote/vote", this::vote);
        get("vote/detail", this::detail);
        get("vote/delete", r -> {
            JsonObject v = own("votes", "id", r.str("vote_id"), r);
            db.table("votes").remove(v);
            return ok("删除成功", null);
        });
        post("vote/save", this::save);
    }

    Reply lists(Req r, List<JsonObject> votes) {
        r.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : newestFirst(votes, "created_at")) {
            JsonObject o = pick(v, "id", "title", "image", "created_at", "end_time");
            o.add("auth", author(Db.str(v, "uid")));
            JsonArray items = new JsonArray();
            for (JsonElement i : v.getAsJsonArray("items")) items.add(pick(i.getAsJsonObject(), "title"));
            o.add("items", items);
            rows.add(o);
        }
        return ok(page(rows, r));
    }

    static boolean voted(JsonObject v, int uid) {
        for (JsonElement i : v.getAsJsonArray("items"))
            for (JsonElement u : i.getAsJsonObject().getAsJsonArray("voters")) if (u.getAsInt() == uid) return true;
        return false;
    }

    static boolean ended(JsonObject v) {
        return Db.str(v, "end_time").compareTo(today()) < 0;
    }

    static boolean checked(JsonObject item, int uid) {
        for (JsonElement u : item.getAsJsonArray("voters")) if (u.getAsInt() == uid) return true;
        return false;
    }

    Reply info(Req r) {
        int uid = uid(r);
        JsonObject v = row("votes", "id", r.str("vote_id"));
        JsonObject o = pick(v, "title", "image", "type", "created_at", "end_time");
        o.addProperty("vote_state", voted(v, uid) || ended(v) ? 1 : 0);
        o.add("auth", author(Db.str(v, "uid")));
        JsonArray items = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), x = pick(i, "id", "title");
            x.addProperty("vote_num", i.getAsJsonArray("voters").size());
            x.addProperty("check_state", checked(i, uid) ? 1 : 0);
            items.add(x);
        }
        o.add("items", items);
        return ok(o);
    }

    Reply vote(Req r) {
        int uid = uid(r);
        JsonObject v = row("votes", "id", r.str("vote_id"));
        need(!ended(v), "活动已经结束");
        need(!voted(v, uid), "您已投过票");
        Set<String> chosen = new HashSet<>();
        for (String id : r.str("items").split(",")) if (!id.trim().isEmpty()) chosen.add(id.trim());
        need(!chosen.isEmpty(), "请选择投票选项");
        need(Db.num(v, "type") != 1 || chosen.size() == 1, "该投票为单选");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("items")) if (chosen.contains(Db.str(e.getAsJsonObject(), "id"))) picked.add(e.getAsJsonObject());
        need(picked.size() == chosen.size(), "投票选项不存在");
        for (JsonObject i : picked) i.getAsJsonArray("voters").add(uid);
        return ok("投票成功", null);
    }

    /** The voters of each option: only the author sees them. */
    Reply detail(Req r) {
        JsonObject v = own("votes", "id", r.str("vote_id"), r);
        JsonArray items = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject(), x = pick(i, "title");
            x.addProperty("vote_num", i.getAsJsonArray("voters").size());
            x.addProperty("check_state", checked(i, uid(r)) ? 1 : 0);
            JsonArray users = new JsonArray();
            for (JsonElement u : i.getAsJsonArray("voters")) users.add(pick(author(u.getAsInt()), "avatar", "nickname"));
            x.add("users", users);
            items.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return ok(o);
    }

    Reply save(Req r) {
        JsonObject u = r.user();
        String title = r.str("title").trim();
        need(title.length() >= 2 && title.length() <= 80, "标题为2-80个字");
        need(r.num("type") == 1 || r.num("type") == 2, "请选择投票类型");
        need(r.str("end_time").compareTo(today()) >= 0, "请选择结束时间");
        need(db.find("projects", "id", r.str("project_id")) != null, "请选择项目");
        List<String> image = urls(r.str("image"));
        need(!image.isEmpty(), "请选择图片");
        JsonArray items = new JsonArray();
        try {
            for (JsonElement e : new JsonParser().parse(r.str("items")).getAsJsonArray()) {
                String t = Db.str(e.getAsJsonObject(), "title").trim();
                if (t.isEmpty()) continue;
                JsonObject i = new JsonObject();
                i.addProperty("id", items.size() + 1);
                i.addProperty("title", t);
                i.add("voters", new JsonArray());
                items.add(i);
            }
        } catch (RuntimeException e) {
            items = new JsonArray();
        }
        need(items.size() >= 2 && items.size() <= 5, "请填写2-5个选项");
        JsonObject v = new JsonObject();
        v.addProperty("uid", Db.num(u, "uid"));
        v.addProperty("project_id", r.num("project_id"));
        v.addProperty("title", title);
        v.addProperty("image", image.get(0));
        v.addProperty("type", r.num("type"));
        v.addProperty("created_at", now());
        v.addProperty("end_time", r.str("end_time"));
        v.add("items", items);
        db.insert("votes", "id", v);
        return ok("发布成功", null);
    }
}
