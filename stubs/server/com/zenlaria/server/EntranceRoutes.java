// Stand-in for the app's backend: door access: the Bluetooth unlock code and the
// door QR code of a house the caller may enter, visitor passes ("visitors") and the faces the
// caller uploads for the face-recognition doors ("faces" {id, uid, face_img, status 0 under review
// / 1 approved, username, mobile}, at most 3). QR codes are picture URLs this server serves.
// Seed: seed/entrance.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

public class EntranceRoutes extends HouseholdRoutes {
    @Override
    protected void register() {
        get("entrance_guard/opening", this::opening);
        get("entrance_guard/qrcode", this::qrcode);
        get("entrance_guard/visitor", this::visitor);
        get("user/faceList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : db.where("faces", "uid", Db.str(r.user(), "uid"))) out.add(pick(f, "id", "face_img", "status", "username", "mobile"));
            return ok(out);
        });
        post("user/faceEdit", this::faceEdit);
        delete("user/faceDel", this::faceDel);
    }

    /** The caller's house on the room, refused when a tenant's term is over. */
    JsonObject entry(Req r) {
        JsonObject h = myHouse(r.user(), r.str("room_id"));
        String expire = Db.str(h, "expire_time");
        need(expire.isEmpty() || expire.compareTo(now().substring(0, 10)) >= 0, "您的租期已到期");
        return h;
    }

    /** 17 bytes (room, user, day) in the URL-safe Base64 form the unlock helper decodes. */
    Reply opening(Req r) {
        JsonObject h = entry(r);
        ByteBuffer b = ByteBuffer.allocate(17);
        b.put((byte) 1).putInt(Db.num(h, "room_id")).putInt(Db.num(h, "uid")).putLong(System.currentTimeMillis() / 86400000L);
        JsonObject data = new JsonObject();
        data.addProperty("bluetooth_code", Base64.getUrlEncoder().withoutPadding().encodeToString(b.array()));
        return ok(data);
    }

    Reply qrcode(Req r) {
        JsonObject h = entry(r);
        JsonObject data = new JsonObject();
        data.addProperty("qrcode", server.root() + "files/qrcode/door-" + Db.str(h, "room_id") + "-" + Db.str(h, "uid") + "-" + now().substring(0, 10) + ".png");
        return ok(data);
    }

    Reply visitor(Req r) {
        JsonObject h = entry(r);
        long time;
        try {
            time = Long.parseLong(r.str("visit_time")) * 1000;
        } catch (NumberFormatException e) {
            throw fail(400, "请选择到访时间");
        }
        need(!r.str("visit_purpose").trim().isEmpty(), "请输入到访原因");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        need(day.compareTo(now().substring(0, 10)) >= 0, "到访时间不能早于今天");
        JsonObject v = new JsonObject();
        v.addProperty("uid", Db.num(h, "uid"));
        v.addProperty("room_id", Db.num(h, "room_id"));
        v.addProperty("visit_time", day);
        v.addProperty("visit_purpose", r.str("visit_purpose").trim());
        db.insert("visitors", "id", v);
        JsonObject room = room(r.str("room_id"));
        JsonObject data = new JsonObject();
        data.add("community_door", pass(v, room, "community", Db.str(project(room), "project_id")));
        data.add("unit_door", pass(v, room, "unit", Db.str(ProjectRoutes.path(db, room).get("units"), "unit_id")));
        data.addProperty("share_img", server.root() + "files/qrcode/visitor-" + Db.str(v, "id") + "-share.png");
        return ok("通行证已生成", data);
    }

    JsonObject pass(JsonObject v, JsonObject room, String door, String doorCode) {
        JsonObject o = new JsonObject();
        o.addProperty("end_time", Db.str(v, "visit_time") + " 23:59:59");
        o.addProperty("company", 1);
        o.addProperty("project_code", Db.str(project(room), "project_id"));
        o.addProperty("room_code", Db.str(room, "room_id"));
        o.addProperty("door_code", doorCode);
        o.addProperty("qrcode", server.root() + "files/qrcode/visitor-" + Db.str(v, "id") + "-" + door + ".png");
        return o;
    }

    /** Adds a face (id 0) or replaces one of the caller's; either waits for review again. */
    Reply faceEdit(Req r) {
        JsonObject u = r.user();
        need(!r.str("username").trim().isEmpty(), "请输入名字");
        need(r.str("mobile").matches("1\\d{10}"), "手机号格式不正确");
        need(!r.files.isEmpty(), "请上传人脸照片");
        JsonObject f;
        if (r.num("id") == 0) {
            need(db.where("faces", "uid", Db.str(u, "uid")).size() < 3, "最多上传3张人脸");
            f = new JsonObject();
            f.addProperty("uid", Db.num(u, "uid"));
            db.insert("faces", "id", f);
        } else {
            f = db.find("faces", "id", r.str("id"));
            need(f != null && Db.str(f, "uid").equals(Db.str(u, "uid")), "人脸信息不存在");
        }
        Req.Part p = r.files.get(0);
        f.addProperty("face_img", server.putFile("face/" + Db.str(f, "id") + "-" + System.nanoTime() + ".jpg", p.contentType == null ? "image/jpeg" : p.contentType, p.bytes));
        f.addProperty("status", 0);
        f.addProperty("username", r.str("username").trim());
        f.addProperty("mobile", r.str("mobile"));
        return ok(r.num("id") == 0 ? "上传成功" : "修改成功", null);
    }

    Reply faceDel(Req r) {
        JsonObject u = r.user();
        JsonObject f = db.find("faces", "id", r.str("id"));
        need(f != null && Db.str(f, "uid").equals(Db.str(u, "uid")), "人脸信息不存在");
        db.table("faces").remove(f);
        return ok("删除成功", null);
    }
}
