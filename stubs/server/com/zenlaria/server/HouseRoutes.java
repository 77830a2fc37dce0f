// Stand-in for the app's backend: WeChat login, owner self-registration and the user's houses and
// their members. An owner registers with name, id card and the mobile
// the property's register holds for a room (rooms.owner_mobile): such rooms become approved
// houses, rooms registered under the same name with another mobile wait for review. Members of a
// room are further rows of "houses" (see HouseholdRoutes), keyed in the member screens by the row
// id. Seed: seed/house.json (room details, members, the share page).
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class HouseRoutes extends HouseholdRoutes {
    @Override
    protected void register() {
        post("user/authlogin", orError(this::authLogin));
        post("user/ownerRegister", this::ownerRegister);
        get("room/ownerRoom", r -> ok(list(r.user(), true)));
        put("room/setDefault", this::setDefault);
        post("room/index", r -> ok(list(r.user(), false)));
        post("room/roomMember", this::roomMember);
        post("room/delMember", this::delMember);
        get("room/memberInfo", this::memberInfo);
        post("room/addMember", r -> saveMember(r, true));
        post("room/editMember", r -> saveMember(r, false));
        get("user/share", r -> ok(pick(db.table("share").get(0), "image", "title", "description", "url")));
    }

    /** The login data of a user with a fresh token, as user/login answers it. */
    JsonObject session(JsonObject u) {
        u.addProperty("token", server.newToken());
        JsonObject o = pick(u, AccountRoutes.USER_FIELDS);
        o.addProperty("service_tel", db.setting("service_tel"));
        o.addProperty("token", Db.str(u, "token"));
        return o;
    }

    /** A known WeChat account logs in; an unknown one gets code 200 without login data (bind a phone). */
    Reply authLogin(Req r) {
        need(!r.str("openid").isEmpty(), "授权失败");
        JsonObject u = db.find("users", "openid", r.str("openid"));
        return u == null ? ok("请绑定手机号", "") : ok("登录成功", session(u));
    }

    Reply ownerRegister(Req r) {
        String name = r.str("username").trim(), idCard = r.str("id_card").trim(), mobile = r.str("mobile");
        need(!name.isEmpty(), "请输入名称");
        need(idCard.matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
        need(mobile.matches("1\\d{10}"), "手机号格式不正确");
        boolean known = false;
        for (JsonObject room : db.table("rooms"))
            known |= Db.str(room, "owner_mobile").equals(mobile) || Db.str(room, "owner_name").equals(name);
        need(known, "未查询到您名下的房屋，请联系物业登记");
        need(server.checkCode(mobile, r.str("code")), "验证码错误");
        JsonObject u = AccountRoutes.user(server, db, mobile);
        u.addProperty("username", name);
        u.addProperty("id_card", idCard);
        for (JsonObject x : db.where("houses", "mobile", mobile)) if (Db.num(x, "uid") == 0) x.addProperty("uid", Db.num(u, "uid"));
        for (JsonObject room : db.table("rooms")) {
            boolean byMobile = Db.str(room, "owner_mobile").equals(mobile);
            if (!byMobile && !Db.str(room, "owner_name").equals(name)) continue;
            JsonObject h = null;
            for (JsonObject x : db.where("houses", "uid", Db.str(u, "uid"))) if (Db.str(x, "room_id").equals(Db.str(room, "room_id"))) h = x;
            if (h != null) continue;
            h = new JsonObject();
            h.addProperty("uid", Db.num(u, "uid"));
            h.addProperty("room_id", Db.num(room, "room_id"));
            h.addProperty("type", 1);
            h.addProperty("status", byMobile ? 1 : 0);
            h.addProperty("is_default", 0);
            db.insert("houses", "id", h);
        }
        return ok("注册成功", session(u));
    }

    /** The user's houses (all, or only those registered as owner, pending ones included). */
    JsonArray list(JsonObject u, boolean ownerOnly) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = db.where("houses", "uid", Db.str(u, "uid"));
        rows.sort((a, b) -> Db.num(a, "id") - Db.num(b, "id"));
        for (JsonObject h : rows) {
            if (ownerOnly && Db.num(h, "type") != 1) continue;
            JsonObject room = room(Db.str(h, "room_id"));
            JsonObject o = new JsonObject();
            o.addProperty("room_id", Db.num(room, "room_id"));
            o.addProperty("room_info", ProjectRoutes.roomInfo(db, room));
            o.addProperty("username", name(h));
            o.addProperty("mobile", mobile(h));
            o.addProperty("type", Db.num(h, "type"));
            o.addProperty("type_str", typeStr(h));
            o.addProperty("status", Db.num(h, "status"));
            int members = 0, review = 0;
            for (JsonObject m : db.where("houses", "room_id", Db.str(room, "room_id"))) {
                if (Db.num(m, "type") == 1) continue;
                if (Db.num(m, "status") == 1) members++;
                else review++;
            }
            o.addProperty("member_num", members);
            o.addProperty("review_num", Db.num(h, "type") == 1 ? review : 0);
            o.addProperty("service_phone", Db.str(project(room), "service_phone"));
            out.add(o);
        }
        return out;
    }

    Reply setDefault(Req r) {
        JsonObject u = r.user();
        JsonObject h = myHouse(u, r.str("room_id"));
        JsonObject project = project(room(r.str("room_id")));
        for (JsonObject x : houses(u))
            if (Db.str(project(room(Db.str(x, "room_id"))), "id").equals(Db.str(project, "id"))) x.addProperty("is_default", 0);
        h.addProperty("is_default", 1);
        JsonObject data = new JsonObject();
        data.addProperty("project_id", Db.num(project, "id"));
        data.addProperty("project_name", Db.str(project, "name"));
        return ok("设置成功", data);
    }

    JsonObject owner(String roomId) {
        for (JsonObject m : db.where("houses", "room_id", roomId)) if (Db.num(m, "type") == 1 && Db.num(m, "status") == 1) return m;
        return null;
    }

    Reply roomMember(Req r) {
        String roomId = r.str("room_id");
        myHouse(r.user(), roomId);
        JsonObject room = room(roomId), ownerRow = owner(roomId), details = db.find("room_details", "room_id", roomId);
        JsonObject o = new JsonObject();
        o.addProperty("room_info", ProjectRoutes.roomInfo(db, room));
        o.addProperty("type_str", TYPES[1]);
        o.addProperty("username", ownerRow == null ? Db.str(room, "owner_name") : name(ownerRow));
        o.addProperty("mobile", ownerRow == null ? Db.str(room, "owner_mobile") : mobile(ownerRow));
        for (String k : new String[]{"build_area", "interior_area", "property_uses", "property"}) o.addProperty(k, Db.str(details, k));
        JsonArray members = new JsonArray();
        for (JsonObject m : db.where("houses", "room_id", roomId)) {
            if (Db.num(m, "type") == 1 || Db.num(m, "status") != (r.str("status").isEmpty() ? 1 : r.num("status"))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("room_id", Db.num(m, "id"));
            x.addProperty("avatar", Db.str(db.find("users", "uid", Db.str(m, "uid")), "avatar"));
            x.addProperty("username", name(m));
            x.addProperty("mobile", mobile(m));
            x.addProperty("type", Db.num(m, "type"));
            x.addProperty("type_str", typeStr(m));
            x.addProperty("expire_time", Db.str(m, "expire_time"));
            x.addProperty("endTime", Db.str(m, "expire_time"));
            members.add(x);
        }
        JsonObject data = new JsonObject();
        data.add("owner", o);
        data.add("member", members);
        return ok(data);
    }

    /** A member row (by its id) of a room the caller owns, or a refusal. */
    JsonObject member(Req r, String id) {
        JsonObject m = db.find("houses", "id", id);
        need(m != null && Db.num(m, "type") != 1, "成员不存在");
        need(Db.num(myHouse(r.user(), Db.str(m, "room_id")), "type") == 1, "仅业主可管理成员");
        return m;
    }

    Reply delMember(Req r) {
        db.table("houses").remove(member(r, r.str("room_id")));
        return ok("删除成功", null);
    }

    Reply memberInfo(Req r) {
        JsonObject m = member(r, r.str("room_id"));
        JsonObject o = new JsonObject();
        o.addProperty("username", name(m));
        o.addProperty("id_card", Db.str(m, "id_card"));
        o.addProperty("mobile", mobile(m));
        o.addProperty("type", Db.num(m, "type"));
        o.addProperty("expire_time", Db.str(m, "expire_time"));
        return ok(o);
    }

    /** Adds a member to the room (room_id) or changes the member (room_id = member id). */
    Reply saveMember(Req r, boolean add) {
        JsonObject m;
        String mobile = r.str("mobile");
        if (add) {
            need(Db.num(myHouse(r.user(), r.str("room_id")), "type") == 1, "仅业主可管理成员");
            m = new JsonObject();
            m.addProperty("room_id", r.num("room_id"));
        } else {
            m = member(r, r.str("room_id"));
        }
        need(!r.str("username").trim().isEmpty(), "请输入名称");
        need(mobile.matches("1\\d{10}"), "手机号格式不正确");
        need(in(r.str("type"), "2", "3"), "请选择成员类型");
        need(r.num("type") == 2 || !r.str("id_card").trim().isEmpty(), "请输入身份证号");
        need(r.num("type") == 2 || r.str("expire_time").matches("\\d{4}-\\d{2}-\\d{2}"), "请选择到期时间");
        for (JsonObject x : db.where("houses", "room_id", Db.str(m, "room_id")))
            need(x == m || !mobile(x).equals(mobile), "该成员已在房屋中");
        JsonObject user = db.find("users", "mobile", mobile);
        m.addProperty("uid", user == null ? 0 : Db.num(user, "uid"));
        m.addProperty("type", r.num("type"));
        m.addProperty("status", 1);
        m.addProperty("is_default", 0);
        m.addProperty("name", r.str("username").trim());
        m.addProperty("mobile", mobile);
        m.addProperty("id_card", r.str("id_card").trim());
        m.addProperty("expire_time", r.num("type") == 3 ? r.str("expire_time") : "");
        if (add) db.insert("houses", "id", m);
        return ok(add ? "添加成功" : "修改成功", null);
    }
}
