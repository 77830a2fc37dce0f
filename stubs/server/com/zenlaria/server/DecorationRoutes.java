// Stand-in for the app's backend: decoration applications and works process. A row of
// "decorations" {id, uid, room_id, description, drawing (upload ids/URLs), business_license,
// certifications, manager [..], status, completed_time (seconds), schedule [{title, times, desc}]}.
// status: -1 审核驳回 (editable), 1 待审核, 3 审核通过 (enter / delay / supplement), 4 装修中 (first
// acceptance), 5 竣工验收中, 6 验收未通过 (second acceptance), 7 二次验收中, 8 已完工.
// Seed: seed/decoration.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public class DecorationRoutes extends AreaRoutes {
    static final String[] STATES = {"审核驳回", "", "待审核", "", "审核通过", "装修中", "竣工验收中", "验收未通过", "二次验收中", "已完工"};

    @Override
    protected void register() {
        get("decoration/lists", this::lists);
        get("decoration/description", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : db.table("decoration_descriptions")) out.add(pick(d, "title"));
            return ok(out);
        });
        get("decoration/process", r -> ok(Db.str(db.table("decoration_process").get(0), "image")));
        post("decoration/apply", this::apply);
        get("decoration/detail", this::detail);
        get("decoration/schedule", r -> ok(own("decorations", "id", r.str("id"), r).get("schedule")));
        post("decoration/approach", r -> move(r, 3, 4, "已进场装修", "确认已进场装修"));
        post("decoration/review", this::review);
        post("decoration/completed", r -> complete(r, 4, 5, "申请竣工验收"));
        post("decoration/twoCompleted", r -> complete(r, 6, 7, "申请二次竣工验收"));
    }

    static String state(JsonObject d) {
        return STATES[Db.num(d, "status") + 1];
    }

    Reply lists(Req r) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject d : newestFirst(mine("decorations", r), "id")) {
            JsonObject o = pick(d, "id", "status", "completed_time", "description");
            o.addProperty("status_str", state(d));
            o.addProperty("room_info", roomInfo(Db.str(d, "room_id")));
            rows.add(o);
        }
        return ok(page(rows, r));
    }

    Reply apply(Req r) {
        JsonObject u = r.user();
        boolean supplement = "1".equals(r.str("type"));
        JsonObject d = r.str("id").isEmpty() ? null : own("decorations", "id", r.str("id"), r);
        need(d != null || db.find("rooms", "room_id", r.str("room_id")) != null, "请选择地址");
        need(!r.str("description").isEmpty(), "请选择装修描述");
        need(!r.str("drawing").isEmpty(), "请选择装修图纸");
        JsonElement managers;
        try {
            managers = new JsonParser().parse(r.str("manager"));
        } catch (RuntimeException e) {
            managers = null;
        }
        need(managers != null && managers.isJsonArray() && managers.getAsJsonArray().size() > 0, "请添加单位管理人员");
        if (d == null) {
            d = new JsonObject();
            d.addProperty("uid", Db.num(u, "uid"));
            d.addProperty("room_id", r.num("room_id"));
            d.addProperty("completed_time", 0);
            d.add("schedule", new JsonArray());
            db.insert("decorations", "id", d);
        } else {
            need(supplement ? Db.num(d, "status") == 3 || Db.num(d, "status") == 4 : Db.num(d, "status") == -1, "当前状态不能修改");
        }
        d.addProperty("description", r.str("description"));
        d.addProperty("drawing", r.str("drawing"));
        d.addProperty("business_license", r.str("business_license"));
        d.addProperty("certifications", r.str("certifications"));
        d.add("manager", managers);
        if (!supplement) d.addProperty("status", 1);
        d.remove("rejected_drawing");
        step(d, supplement ? "补充资料" : "提交申请", supplement ? "已补充装修资料" : "装修申请已提交，等待物业审核");
        return ok(supplement || r.str("id").isEmpty() ? "添加成功" : "编辑成功", null);
    }

    static void step(JsonObject d, String title, String desc) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("times", now());
        s.addProperty("desc", desc);
        d.getAsJsonArray("schedule").add(s);
    }

    Reply detail(Req r) {
        JsonObject d = own("decorations", "id", r.str("id"), r);
        JsonObject o = pick(d, "id", "room_id", "description");
        o.addProperty("room_info", roomInfo(Db.str(d, "room_id")));
        o.addProperty("status_str", state(d));
        o.addProperty("status_desc", Db.num(d, "status") == -1 ? Db.str(d, "reason") : state(d));
        o.add("drawing", pics(Db.str(d, "drawing"), "images", "images_id"));
        o.addProperty("business_id", Db.str(d, "business_license"));
        o.addProperty("business_license", urls(Db.str(d, "business_license")).isEmpty() ? "" : urls(Db.str(d, "business_license")).get(0));
        o.addProperty("certifications_id", Db.str(d, "certifications"));
        o.addProperty("certifications", urls(Db.str(d, "certifications")).isEmpty() ? "" : urls(Db.str(d, "certifications")).get(0));
        JsonArray managers = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("manager")) {
            JsonObject m = e.getAsJsonObject(), x = new JsonObject();
            x.addProperty("name", Db.str(m, "name"));
            x.addProperty("id_card", Db.str(m, "id_card"));
            for (String side : new String[]{"front", "back"}) {
                List<String> u = urls(Db.str(m, "card_" + side));
                x.addProperty("card_" + side, u.isEmpty() ? Db.str(m, "card_" + side + "_url") : u.get(0));
                x.addProperty(side + "_id", Db.str(m, "card_" + side));
            }
            managers.add(x);
        }
        o.add("manager", managers);
        JsonArray rejected = new JsonArray();
        for (String u : urls(Db.str(d, "rejected_drawing"))) {
            JsonObject x = new JsonObject();
            x.addProperty("rejected_drawing", u);
            rejected.add(x);
        }
        o.add("rejected_drawing", rejected);
        return ok(o);
    }

    Reply move(Req r, int from, int to, String title, String done) {
        JsonObject d = own("decorations", "id", r.str("id"), r);
        need(Db.num(d, "status") == from, "当前状态不能" + done);
        d.addProperty("status", to);
        step(d, title, done);
        return ok(done + "成功", null);
    }

    Reply review(Req r) {
        JsonObject d = own("decorations", "id", r.str("id"), r);
        need(Db.num(d, "status") == 3, "当前状态不能申请延装");
        need(r.str("yanzhuang_time").compareTo(today()) >= 0, "请选择延装时间");
        d.addProperty("yanzhuang_time", r.str("yanzhuang_time"));
        step(d, "延装申请", "申请延期至" + r.str("yanzhuang_time") + "进场");
        return ok("延装申请提交成功", null);
    }

    Reply complete(Req r, int from, int to, String title) {
        need(!r.str("completed_time").isEmpty(), "请选择竣工时间");
        Reply out = move(r, from, to, title, title);
        JsonObject d = db.find("decorations", "id", r.str("id"));
        if (from == 4) d.addProperty("completed_time", System.currentTimeMillis() / 1000);
        d.getAsJsonArray("schedule").get(d.getAsJsonArray("schedule").size() - 1).getAsJsonObject()
                .addProperty("desc", "竣工时间：" + r.str("completed_time") + (r.str("description").isEmpty() ? "" : "，" + r.str("description")));
        return out;
    }
}
