// Stand-in for the app's backend: community activities (list, detail, sign-up,
// bookmark, comment, the caller's joined and bookmarked ones) and office event notices
// (community_activity/*). A row of "club_activities" {id, project_id, title, image, content, address,
// apply_end_time, start_time, end_time, limit_num (0 = no limit), applies [{uid, name, mobile, num}],
// collectors [uid], comments [{uid, score, content, create_time}]}; "community_events" {id,
// project_id, title, image, content, created_at}. Seed: seed/activity.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ActivityRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("activity/lists", r -> lists(r, db.where("club_activities", "project_id", r.str("project_id"))));
        get("activity/apply_lists", r -> lists(r, joined(r, "applies")));
        get("activity/collect_lists", r -> lists(r, joined(r, "collectors")));
        get("activity/detail", this::detail);
        post("activity/apply", this::apply);
        post("activity/toggle_collect", this::collect);
        post("activity/comment", this::comment);
        get("community_activity/lists", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject e : newestFirst(db.where("community_events", "project_id", r.str("project_id")), "created_at"))
                out.add(pick(e, "id", "title", "created_at", "image"));
            return ok(out);
        });
        get("community_activity/detail", r -> {
            r.user();
            return ok(pick(row("community_events", "id", r.str("id")), "title", "created_at", "content"));
        });
    }

    Reply lists(Req r, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : newestFirst(rows, "start_time")) out.add(pick(a, "id", "image", "title", "address", "apply_end_time"));
        return ok(page(out, r));
    }

    /** The caller's activities in the project that have the caller in the given list. */
    List<JsonObject> joined(Req r, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db.where("club_activities", "project_id", r.str("project_id"))) if (has(a, list, uid(r))) out.add(a);
        return out;
    }

    static boolean has(JsonObject a, String list, int uid) {
        for (JsonElement e : a.getAsJsonArray(list))
            if ((e.isJsonObject() ? Db.num(e.getAsJsonObject(), "uid") : e.getAsInt()) == uid) return true;
        return false;
    }

    static int applied(JsonObject a) {
        int n = 0;
        for (JsonElement e : a.getAsJsonArray("applies")) n += Db.num(e.getAsJsonObject(), "num");
        return n;
    }

    Reply detail(Req r) {
        int uid = uid(r);
        JsonObject a = row("club_activities", "id", r.str("aid"));
        JsonObject o = pick(a, "image", "title", "content", "address", "apply_end_time", "start_time", "end_time", "limit_num");
        o.addProperty("apply_num", applied(a));
        o.addProperty("collect_state", has(a, "collectors", uid) ? 1 : 0);
        String text = has(a, "applies", uid) ? "已报名" : Db.str(a, "apply_end_time").compareTo(now()) < 0 ? "报名已截止"
                : Db.num(a, "limit_num") > 0 && applied(a) >= Db.num(a, "limit_num") ? "名额已满" : "立即报名";
        o.addProperty("apply_text", text);
        o.addProperty("apply_state", "立即报名".equals(text) ? 1 : 0);
        o.addProperty("comment_state", has(a, "comments", uid) ? 2 : has(a, "applies", uid) ? 1 : 0);
        return ok(o);
    }

    Reply apply(Req r) {
        int uid = uid(r);
        JsonObject a = row("club_activities", "id", r.str("aid"));
        need(!has(a, "applies", uid), "您已报名");
        need(Db.str(a, "apply_end_time").compareTo(now()) >= 0, "报名已截止");
        need(!r.str("name").trim().isEmpty() && r.str("mobile").matches("1\\d{10}"), "请填写姓名和正确的手机号");
        need(r.num("num") > 0, "请填写报名人数");
        need(Db.num(a, "limit_num") == 0 || applied(a) + r.num("num") <= Db.num(a, "limit_num"), "名额不足");
        JsonObject x = new JsonObject();
        x.addProperty("uid", uid);
        x.addProperty("name", r.str("name"));
        x.addProperty("mobile", r.str("mobile"));
        x.addProperty("num", r.num("num"));
        a.getAsJsonArray("applies").add(x);
        return ok("报名成功", null);
    }

    Reply collect(Req r) {
        int uid = uid(r);
        JsonObject a = row("club_activities", "id", r.str("aid"));
        JsonArray c = a.getAsJsonArray("collectors");
        boolean on = !has(a, "collectors", uid);
        if (on) c.add(uid);
        else for (int i = c.size() - 1; i >= 0; i--) if (c.get(i).getAsInt() == uid) c.remove(i);
        JsonObject o = new JsonObject();
        o.addProperty("collect_state", on ? 1 : 0);
        return ok(on ? "已收藏" : "已取消收藏", o);
    }

    Reply comment(Req r) {
        int uid = uid(r);
        JsonObject a = row("club_activities", "id", r.str("aid"));
        need(has(a, "applies", uid), "报名后才能评论");
        need(!has(a, "comments", uid), "您已评论");
        need(r.num("score") >= 1 && r.num("score") <= 5, "请选择评分");
        need(!r.str("content").trim().isEmpty(), "请填写评论内容");
        JsonObject x = new JsonObject();
        x.addProperty("uid", uid);
        x.addProperty("score", r.num("score"));
        x.addProperty("content", r.str("content"));
        x.addProperty("create_time", now());
        a.getAsJsonArray("comments").add(x);
        return ok("评论提交成功", null);
    }
}
