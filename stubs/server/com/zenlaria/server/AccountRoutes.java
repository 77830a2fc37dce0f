// Stand-in for the app's backend: account routes: SMS codes, phone login, the
// user's own data, the agreement and privacy texts.
package com.zenlaria.server;

import com.google.gson.JsonObject;

public class AccountRoutes extends Routes {
    static final String[] USER_FIELDS = {"uid", "mobile", "username", "nickname", "sex", "birthday", "avatar", "status", "integral", "company_name"};

    @Override
    protected void register() {
        post("sms/send", this::sendCode);
        post("user/login", this::login);
        post("user/me", r -> ok(me(r.user())));
        get("user/agreement", r -> ok(db.setting("agreement")));
        get("user/privacy", r -> ok(db.setting("privacy")));
    }

    Reply sendCode(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
        server.makeCode(mobile);
        return ok("发送成功", null);
    }

    Reply login(Req r) {
        String mobile = r.str("mobile"), openid = r.str("openid");
        if (!server.checkCode(mobile, r.str("code"))) return fail(400, "验证码错误");
        JsonObject u = user(server, db, mobile);
        if (!openid.isEmpty()) u.addProperty("openid", openid);
        u.addProperty("token", server.newToken());
        JsonObject data = me(u);
        data.addProperty("token", Db.str(u, "token"));
        return ok("登录成功", data);
    }

    /** The user's fields as the app keeps them, with the property's service phone. */
    JsonObject me(JsonObject u) {
        JsonObject o = pick(u, USER_FIELDS);
        o.addProperty("service_tel", db.setting("service_tel"));
        return o;
    }

    /** The user of the mobile number, a new one (uid from the table) the first time it is seen. */
    static JsonObject user(StubServer server, Db db, String mobile) {
        JsonObject u = db.find("users", "mobile", mobile);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("mobile", mobile);
            u.addProperty("username", "");
            u.addProperty("nickname", "用户" + mobile.substring(7));
            u.addProperty("sex", 0);
            u.addProperty("birthday", "");
            u.addProperty("avatar", server.root() + "files/avatar/" + mobile + ".png");
            u.addProperty("status", 1);
            u.addProperty("integral", 0);
            u.addProperty("company_name", "");
            db.insert("users", "uid", u);
        }
        return u;
    }
}
