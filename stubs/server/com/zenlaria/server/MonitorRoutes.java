// Stand-in for the app's backend: community CCTV and face-capture tracking: a
// period's site plan with its camera areas (x, y: the dot's place on the plan as fractions), the
// cameras of an area, one camera's stream (by id, or by tid when one of the others is picked) with
// the others of its area, the caller's tracked persons (at most 3; status 0 审核中, 1 通过),
// adding / removing one, a person's capture history. The "安全卫视" tile (tools) that opens it.
// Seed: seed/monitor.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MonitorRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("monitor/index", r -> {
            r.user();
            // 切换组团 sends the chosen house: its room's period wins over the current one
            JsonObject room = db.find("rooms", "room_id", r.str("room_id"));
            String period = room == null ? r.str("period_id") : Db.str(ProjectRoutes.path(db, room).get("periods"), "id");
            JsonObject plan = db.find("monitor_plans", "period_id", period);
            need(plan != null, "此组团暂未配置安全卫视");
            JsonObject o = pick(plan, "images");
            JsonArray axis = new JsonArray();
            for (JsonObject a : db.where("monitor_areas", "period_id", period)) axis.add(pick(a, "id", "title", "x", "y"));
            o.add("axis", axis);
            return ok(o);
        });
        get("monitor/lists", r -> {
            r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : db.where("monitor_cameras", "aid", r.str("aid"))) rows.add(pick(c, "id", "tid", "title", "images"));
            return ok(page(rows, r));
        });
        get("monitor/detail", this::detail);
        get("monitor/detail2", this::detail);
        get("monitor/personnel", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : mine("monitor_persons", r)) rows.add(pick(p, "id", "face_img", "username", "mobile", "status"));
            return ok(page(rows, r));
        });
        post("monitor/faceEdit", this::faceEdit);
        post("monitor/faceDel", r -> {
            JsonObject p = own("monitor_persons", "id", r.str("id"), r);
            db.table("monitor_persons").remove(p);
            return ok("删除成功", null);
        });
        get("monitor/trajectory", r -> {
            JsonObject p = own("monitor_persons", "id", r.str("id"), r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : newestFirst(db.where("monitor_captures", "person_id", Db.str(p, "id")), "face_time")) {
                JsonObject camera = db.find("monitor_cameras", "id", Db.str(t, "camera_id"));
                JsonObject o = pick(t, "id", "bkg_url", "face_pic_url", "face_time");
                o.addProperty("index_code", Db.str(camera, "tid"));
                o.addProperty("cn", Db.str(camera, "title"));
                o.addProperty("face_group_name", "重点人员");
                o.addProperty("face_info_name", Db.str(p, "username"));
                o.addProperty("face_url", Db.str(p, "face_img"));
                rows.add(o);
            }
            return ok(page(rows, r));
        });
    }

    Reply detail(Req r) {
        r.user();
        JsonObject c = r.str("tid").isEmpty() ? row("monitor_cameras", "id", r.str("id")) : row("monitor_cameras", "tid", r.str("tid"));
        JsonObject o = pick(c, "url", "title");
        JsonArray others = new JsonArray();
        for (JsonObject x : db.where("monitor_cameras", "aid", Db.str(c, "aid"))) if (x != c) others.add(pick(x, "id", "tid", "title", "images"));
        o.add("lists", others);
        return ok(o);
    }

    Reply faceEdit(Req r) {
        JsonObject u = r.user();
        need(mine("monitor_persons", r).size() < 3, "最多添加3个人员");
        need(!r.str("username").trim().isEmpty(), "请输入姓名");
        need(r.str("mobile").matches("1\\d{10}"), "请输入正确的手机号");
        need(!r.files.isEmpty(), "请上传人脸照片");
        Req.Part f = r.files.get(0);
        JsonObject p = new JsonObject();
        p.addProperty("uid", Db.num(u, "uid"));
        p.addProperty("period_id", r.str("period_id"));
        p.addProperty("username", r.str("username"));
        p.addProperty("mobile", r.str("mobile"));
        p.addProperty("status", 0);
        db.insert("monitor_persons", "id", p);
        p.addProperty("face_img", server.putFile("monitor/face-" + Db.str(p, "id") + ".jpg", f.contentType == null ? "image/jpeg" : f.contentType, f.bytes));
        return ok("提交成功，等待审核", null);
    }
}
