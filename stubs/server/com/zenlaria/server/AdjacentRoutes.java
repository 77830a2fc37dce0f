// Stand-in for the app's backend: the neighbourhood circle (the app's paths start with a
// capital "Adjacent/"): labels, feed per label and period, post detail with comments and replies,
// likes, new posts, the caller's participation. "adjacent_posts" {id, uid, period_id, bid (label),
// content, imgs, create_time, likes [uid]}; "adjacent_comments" {id, tid, uid, content,
// create_time, likes [uid], replies [{uid, content, create_time}]}. Seed: seed/adjacent.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class AdjacentRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("Adjacent/postLabel", r -> ok(array(db.table("adjacent_labels"))));
        get("Adjacent/index", this::index);
        get("Adjacent/details", r -> ok(post(row("adjacent_posts", "id", r.str("tid")), uid(r), true)));
        get("Adjacent/discuss", r -> ok(comment(row("adjacent_comments", "id", r.str("pid")), uid(r))));
        post("Adjacent/commentBack", this::commentBack);
        get("Adjacent/praise", this::praise);
        post("Adjacent/addAdjacent", this::add);
        get("Adjacent/participate", this::participate);
    }

    Reply index(Req r) {
        int uid = uid(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : newestFirst(db.where("adjacent_posts", "period_id", r.str("period_id")), "create_time"))
            if (r.str("bid").isEmpty() || "0".equals(r.str("bid")) || r.str("bid").equals(Db.str(p, "bid"))) rows.add(post(p, uid, false));
        return ok(page(rows, r));
    }

    static boolean liked(JsonObject o, int uid) {
        for (JsonElement e : o.getAsJsonArray("likes")) if (e.getAsInt() == uid) return true;
        return false;
    }

    String periodName(Object periodId) {
        JsonObject period = db.find("periods", "id", periodId);
        return Db.str(db.find("projects", "id", Db.str(period, "project_id")), "name") + Db.str(period, "name");
    }

    JsonObject post(JsonObject p, int uid, boolean withComments) {
        JsonObject o = pick(author(Db.str(p, "uid")), "avatar", "nickname");
        o.addProperty("id", Db.num(p, "id"));
        o.addProperty("create_time", Db.str(p, "create_time"));
        o.addProperty("period_name", periodName(Db.str(p, "period_id")));
        o.addProperty("content", Db.str(p, "content"));
        o.add("imgs", pics(Db.str(p, "imgs"), "path", null));
        o.addProperty("is_like", liked(p, uid) ? "1" : "0");
        o.addProperty("label_name", Db.str(db.find("adjacent_labels", "id", Db.str(p, "bid")), "label_name"));
        o.addProperty("praise_num", p.getAsJsonArray("likes").size());
        List<JsonObject> comments = db.where("adjacent_comments", "tid", Db.str(p, "id"));
        o.addProperty("pinglun_num", comments.size());
        if (withComments) {
            JsonArray discuss = new JsonArray();
            for (JsonObject c : newestFirst(comments, "create_time")) discuss.add(comment(c, uid));
            o.add("discuss", discuss);
        }
        return o;
    }

    JsonObject comment(JsonObject c, int uid) {
        JsonObject o = pick(author(Db.str(c, "uid")), "avatar", "nickname");
        o.addProperty("id", Db.num(c, "id"));
        o.addProperty("create_time", Db.str(c, "create_time"));
        o.addProperty("content", Db.str(c, "content"));
        o.addProperty("is_like", liked(c, uid) ? "1" : "0");
        o.addProperty("zan_num", c.getAsJsonArray("likes").size());
        JsonArray replies = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("replies")) {
            JsonObject x = e.getAsJsonObject(), y = pick(author(Db.str(x, "uid")), "avatar", "nickname");
            y.addProperty("create_time", Db.str(x, "create_time"));
            y.addProperty("reply_content", Db.str(x, "content"));
            replies.add(y);
        }
        o.add("reply", replies);
        return o;
    }

    /** type 1: a comment on post tid; type 2: a reply to comment tid. */
    Reply commentBack(Req r) {
        int uid = uid(r);
        need(!r.str("content").trim().isEmpty(), "请输入评论内容");
        if ("2".equals(r.str("type"))) {
            JsonObject x = new JsonObject();
            x.addProperty("uid", uid);
            x.addProperty("content", r.str("content"));
            x.addProperty("create_time", now());
            row("adjacent_comments", "id", r.str("tid")).getAsJsonArray("replies").add(x);
            return ok("回复成功", null);
        }
        row("adjacent_posts", "id", r.str("tid"));
        JsonObject c = new JsonObject();
        c.addProperty("tid", r.num("tid"));
        c.addProperty("uid", uid);
        c.addProperty("content", r.str("content"));
        c.addProperty("create_time", now());
        c.add("likes", new JsonArray());
        c.add("replies", new JsonArray());
        db.insert("adjacent_comments", "id", c);
        return ok("评论成功", null);
    }

    /** Likes (or, a second time, unlikes) a post (type 1) or a comment (type 2). */
    Reply praise(Req r) {
        int uid = uid(r);
        JsonObject o = row("2".equals(r.str("type")) ? "adjacent_comments" : "adjacent_posts", "id", r.str("pid"));
        JsonArray likes = o.getAsJsonArray("likes");
        if (!liked(o, uid)) {
            likes.add(uid);
            return ok("点赞成功", null);
        }
        for (int i = likes.size() - 1; i >= 0; i--) if (likes.get(i).getAsInt() == uid) likes.remove(i);
        return ok("取消点赞成功", null);
    }

    Reply add(Req r) {
        int uid = uid(r);
        need(db.find("periods", "id", r.str("period_id")) != null, "请先选择小区");
        need(db.find("adjacent_labels", "id", r.str("bid")) != null, "请选择话题标签");
        need(!r.str("content").trim().isEmpty(), "请输入内容");
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        p.addProperty("period_id", r.num("period_id"));
        p.addProperty("bid", r.num("bid"));
        p.addProperty("content", r.str("content"));
        p.addProperty("imgs", r.str("imgs"));
        p.addProperty("create_time", now());
        p.add("likes", new JsonArray());
        db.insert("adjacent_posts", "id", p);
        return ok("添加成功", null);
    }

    /** The caller's comments, each with the post it is on (type "1" when that post has pictures). */
    Reply participate(Req r) {
        int uid = uid(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : newestFirst(db.where("adjacent_comments", "uid", uid), "create_time")) {
            JsonObject p = db.find("adjacent_posts", "id", Db.str(c, "tid"));
            if (p == null) continue;
            List<String> imgs = urls(Db.str(p, "imgs"));
            JsonObject o = new JsonObject();
            o.addProperty("img", Db.str(author(uid), "avatar"));
            o.addProperty("create_time", Db.str(c, "create_time"));
            o.addProperty("nickname", Db.str(author(uid), "nickname"));
            o.addProperty("period_name", periodName(Db.str(p, "period_id")));
            o.addProperty("pinglun", Db.str(c, "content"));
            o.addProperty("type", imgs.isEmpty() ? "2" : "1");
            o.addProperty("path_ios", imgs.isEmpty() ? "" : imgs.get(0));
            o.addProperty("label_name", Db.str(db.find("adjacent_labels", "id", Db.str(p, "bid")), "label_name"));
            o.addProperty("content", Db.str(p, "content"));
            out.add(o);
        }
        return ok(out);
    }
}
