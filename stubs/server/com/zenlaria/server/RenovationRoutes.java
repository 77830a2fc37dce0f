// Stand-in for the app's backend: office renovation / works-permit applications. A row of
// "renovations" keeps the form fields the app sends with uid, project_id, image (upload ids or
// URLs), state (0 待审核, 1 已同意, 2 已拒绝, 3 已失效), create_time, review_time, review_reason.
// Seed: seed/renovation.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RenovationRoutes extends AreaRoutes {
    static final String[] FIELDS = {"type_id", "place", "name", "mobile", "num", "start_date", "end_date", "start_time", "end_time", "content", "remark"};

    @Override
    protected void register() {
        post("renovation/types", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject t : db.table("renovation_types")) out.add(pick(t, "id", "name"));
            return ok(out);
        });
        get("renovation/create_lists", this::lists);
        get("renovation/detail", this::detail);
        get("renovation/edit_detail", r -> {
            JsonObject x = own("renovations", "id", r.str("id"), r);
            JsonObject o = pick(x, FIELDS);
            o.add("image", pics(Db.str(x, "image"), "url", "id"));
            return ok(o);
        });
        post("renovation/apply", r -> save(r, null));
        post("renovation/update", r -> {
            JsonObject x = own("renovations", "id", r.str("id"), r);
            need(Db.num(x, "state") == 2, "只有已拒绝的申请可以修改");
            return save(r, x);
        });
    }

    JsonObject type(JsonObject x) {
        return db.find("renovation_types", "id", Db.str(x, "type_id"));
    }

    Reply lists(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : newestFirst(mine("renovations", r), "create_time")) {
            if (!r.str("type").isEmpty() && !r.str("type").equals(Db.str(x, "type_id"))) continue;
            if (!r.str("state").isEmpty() && !r.str("state").equals(Db.str(x, "state"))) continue;
            JsonObject o = pick(x, "id", "start_date", "end_date", "create_time", "state");
            o.addProperty("type_title", Db.str(type(x), "name"));
            o.addProperty("type_icon", Db.str(type(x), "icon"));
            rows.add(o);
        }
        return ok(page(rows, r));
    }

    Reply detail(Req r) {
        JsonObject x = own("renovations", "id", r.str("id"), r);
        JsonObject o = pick(x, "id", "state", "start_date", "end_date", "create_time", "review_time", "review_reason");
        o.addProperty("company_name", Db.str(db.find("users", "uid", Db.str(x, "uid")), "company_name"));
        o.addProperty("type_icon", Db.str(type(x), "icon"));
        o.addProperty("type_name", Db.str(type(x), "name"));
        return ok(o);
    }

    Reply save(Req r, JsonObject x) {
        JsonObject u = r.user();
        need(db.find("renovation_types", "id", r.str("type_id")) != null, "请选择装修类型");
        need(!r.str("name").trim().isEmpty() && r.str("mobile").matches("1\\d{10}"), "请填写联系人和正确的手机号");
        need(r.num("num") > 0, "请填写施工人数");
        need(!r.str("start_date").isEmpty() && r.str("start_date").compareTo(r.str("end_date")) <= 0, "请选择正确的施工日期");
        need(!r.str("start_time").isEmpty() && !r.str("end_time").isEmpty(), "请选择施工时间");
        need(!r.str("content").trim().isEmpty(), "请填写施工内容");
        boolean add = x == null;
        if (add) {
            x = new JsonObject();
            x.addProperty("uid", Db.num(u, "uid"));
            db.insert("renovations", "id", x);
        }
        for (String k : FIELDS) x.addProperty(k, r.str(k));
        x.addProperty("image", r.str("image"));
        x.addProperty("project_id", r.str("project_id"));
        x.addProperty("state", 0);
        x.addProperty("create_time", now());
        x.addProperty("review_time", "");
        x.addProperty("review_reason", "");
        return ok(add ? "提交成功" : "修改成功", null);
    }
}
