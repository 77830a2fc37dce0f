// Stand-in for the app's backend: the user's own profile, points and feedback:
// avatar, sex, birthday, names and mobile edits; points balance and history ("integral_logs"
// {uid, source, type +/-, integral, create_time}); the points rules; app feedback.
// Seed: seed/profile.json (with a user of its own, uid 58, whose profile is edited).
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ProfileRoutes extends AreaRoutes {
    @Override
    protected void register() {
        post("user/editAvatar", this::avatar);
        post("user/editSex", r -> edit(r, "sex", r.str("sex").matches("[012]"), "请选择性别"));
        post("user/editBirthday", r -> edit(r, "birthday", r.str("birthday").matches("\\d{4}-\\d{2}-\\d{2}") && r.str("birthday").compareTo(today()) <= 0, "请选择正确的生日"));
        post("user/editUsername", r -> edit(r, "username", !r.str("username").trim().isEmpty(), "请输入姓名"));
        post("user/editNickname", r -> edit(r, "nickname", !r.str("nickname").trim().isEmpty(), "请输入昵称"));
        post("user/editMobile", this::mobile);
        post("user/feedback", this::feedback);
        get("user/integral", this::integral);
        get("user/integralRules", r -> ok(Db.str(db.table("integral_rules").get(0), "content")));
    }

    Reply edit(Req r, String key, boolean valid, String refusal) {
        JsonObject u = r.user();
        need(valid, refusal);
        if ("sex".equals(key)) u.addProperty(key, r.num(key));
        else u.addProperty(key, r.str(key).trim());
        return ok("修改成功", null);
    }

    Reply avatar(Req r) {
        JsonObject u = r.user();
        need(!r.files.isEmpty(), "请选择头像");
        Req.Part p = r.files.get(0);
        String name = "avatar/" + Db.str(u, "uid") + "-" + System.currentTimeMillis() + (p.filename != null && p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')) : ".png");
        u.addProperty("avatar", server.putFile(name, p.contentType == null ? "image/png" : p.contentType, p.bytes));
        return ok("修改成功", Db.str(u, "avatar"));
    }

    Reply mobile(Req r) {
        JsonObject u = r.user();
        String mobile = r.str("mobile");
        need(r.str("old_mobile").equals(Db.str(u, "mobile")), "原手机号不正确");
        need(mobile.matches("1\\d{10}"), "手机号格式不正确");
        need(db.find("users", "mobile", mobile) == null, "该手机号已被使用");
        need(server.checkCode(r.str("old_mobile"), r.str("old_code")), "原手机号验证码错误");
        need(server.checkCode(mobile, r.str("code")), "新手机号验证码错误");
        u.addProperty("mobile", mobile);
        return ok("修改成功", null);
    }

    Reply feedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("uid", uid(r));
        need(!r.str("content").trim().isEmpty(), "请输入反馈内容");
        f.addProperty("content", r.str("content"));
        f.addProperty("create_time", now());
        db.insert("feedbacks", "id", f);
        return ok("提交成功", null);
    }

    /** Balance, total earned and one page (counted from 0) of the history, newest first. */
    Reply integral(Req r) {
        JsonObject u = r.user();
        List<JsonObject> logs = newestFirst(db.where("integral_logs", "uid", Db.str(u, "uid")), "create_time");
        int total = 0, limit = r.num("limit") > 0 ? r.num("limit") : 10;
        for (JsonObject l : logs) if ("+".equals(Db.str(l, "type"))) total += Db.num(l, "integral");
        JsonArray list = new JsonArray();
        for (int i = r.num("page") * limit; i < Math.min(logs.size(), (r.num("page") + 1) * limit); i++)
            list.add(pick(logs.get(i), "source", "create_time", "type", "integral"));
        JsonObject o = new JsonObject();
        o.addProperty("available_integral", Db.num(u, "integral"));
        o.addProperty("total_integral", total);
        o.add("lists", list);
        return ok(o);
    }

    /** Books a change of the user's points (negative to spend); other areas use it. */
    static void points(Db db, JsonObject u, int change, String source) {
        u.addProperty("integral", Db.num(u, "integral") + change);
        JsonObject l = new JsonObject();
        l.addProperty("uid", Db.num(u, "uid"));
        l.addProperty("source", source);
        l.addProperty("type", change < 0 ? "-" : "+");
        l.addProperty("integral", Math.abs(change));
        l.addProperty("create_time", now());
        db.insert("integral_logs", "id", l);
    }
}
