// Stand-in for the app's backend: repairs, complaints and suggestions of residents.
// A row of "repairs" {id, uid, room_id, kind (repair / advice / complaint), type_id, content, image
// (upload ids or URLs), status (0 待受理, 1 处理中, 2 已完成), create/dispatch/end_time, contact_name,
// contact_phone, comment}. Seed: seed/repair.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class RepairRoutes extends AreaRoutes {
    static final String[] STATES = {"待受理", "处理中", "已完成"};

    @Override
    protected void register() {
        get("repair/index", r -> list(r, true));
        get("repair/suggestions", r -> list(r, false));
        get("repair/detail", this::detail);
        post("repair/addRepair", r -> add(r, "1".equals(r.str("is_advice")) ? "advice" : "repair"));
        post("repair/addSuggestions", r -> add(r, "complaint"));
        post("repair/comment", this::comment);
        get("repair/suggestionsType", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject t : db.table("suggestion_types")) out.add(pick(t, "type_id", "type_name"));
            return ok(out);
        });
    }

    /** Repairs (status 0 all, 1 done, 2 done and not rated) or complaints and suggestions (0 all, 1 待受理, 2 处理中, 3 已完成). */
    Reply list(Req r, boolean repairs) {
        int status = r.num("status");
        JsonArray out = new JsonArray();
        for (JsonObject x : newestFirst(mine("repairs", r), "create_time")) {
            if (repairs != "repair".equals(Db.str(x, "kind")) || !projectOfRoom(Db.str(x, "room_id")).equals(r.str("project_id"))) continue;
            int s = Db.num(x, "status");
            if (repairs ? (status == 1 && s != 2) || (status == 2 && (s != 2 || x.has("comment"))) : status > 0 && s != status - 1) continue;
            JsonObject o = pick(x, "id", "create_time", "content");
            o.addProperty("id", Db.str(x, "id"));
            o.addProperty("state", STATES[s]);
            o.addProperty(repairs ? "room_info" : "type_str", repairs ? roomInfo(Db.str(x, "room_id")) : typeStr(x));
            o.add("image", pics(Db.str(x, "image"), "path", null));
            out.add(o);
        }
        return ok(out);
    }

    String typeStr(JsonObject x) {
        if ("repair".equals(Db.str(x, "kind"))) return "报事报修";
        if ("advice".equals(Db.str(x, "kind"))) return "建议";
        return Db.str(db.find("suggestion_types", "type_id", Db.str(x, "type_id")), "type_name");
    }

    Reply detail(Req r) {
        JsonObject x = own("repairs", "id", r.str("id"), r);
        JsonObject o = pick(x, "contact_name", "contact_phone", "content", "create_time", "dispatch_time", "end_time", "comment");
        o.addProperty("id", Db.str(x, "id"));
        o.addProperty("room_info", roomInfo(Db.str(x, "room_id")));
        o.addProperty("type_str", typeStr(x));
        o.addProperty("state", STATES[Db.num(x, "status")]);
        o.addProperty("is_comment", Db.num(x, "status") == 2 && !x.has("comment") ? 1 : 0);
        o.add("image", pics(Db.str(x, "image"), "path", null));
        return ok(o);
    }

    Reply add(Req r, String kind) {
        JsonObject u = r.user();
        need(db.find("rooms", "room_id", r.str("room_id")) != null, "请选择房屋");
        need(!r.str("content").trim().isEmpty(), "请填写内容");
        need(!"complaint".equals(kind) || db.find("suggestion_types", "type_id", r.str("type_id")) != null, "请选择投诉类型");
        JsonObject x = new JsonObject();
        x.addProperty("uid", Db.num(u, "uid"));
        x.addProperty("room_id", r.num("room_id"));
        x.addProperty("kind", kind);
        x.addProperty("type_id", r.str("type_id"));
        x.addProperty("content", r.str("content"));
        x.addProperty("image", r.str("image"));
        x.addProperty("status", 0);
        x.addProperty("create_time", now());
        x.addProperty("dispatch_time", "");
        x.addProperty("end_time", "");
        x.addProperty("contact_name", "");
        x.addProperty("contact_phone", "");
        db.insert("repairs", "id", x);
        return ok("提交成功", null);
    }

    Reply comment(Req r) {
        JsonObject x = own("repairs", "id", r.str("id"), r);
        need(Db.num(x, "status") == 2, "工单未完成，暂不能评价");
        need(!x.has("comment"), "已评价");
        need(r.num("star") >= 1 && r.num("star") <= 5, "请选择评分");
        JsonObject c = new JsonObject();
        c.addProperty("content", r.str("content"));
        for (String k : new String[]{"star", "response_speed", "service_attitude", "effect_service"}) c.addProperty(k, r.num(k));
        c.addProperty("create_time", now());
        x.add("comment", c);
        return ok("评价成功", null);
    }
}
