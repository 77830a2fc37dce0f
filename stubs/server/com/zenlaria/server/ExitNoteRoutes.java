// Stand-in for the app's backend: exit slips / goods release passes and the user's rooms
// in an office project (office_user/rooms). A row of "exit_notes" {id, uid, project_id, room_id,
// goods_list [{goods_name, num}], image (upload ids or URLs), date, state (0 待审核, 1 已通过,
// 2 已拒绝), review_time, review_reason}. Seed: seed/exitnote.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ExitNoteRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("office_user/rooms", this::rooms);
        post("exit_note/create", r -> save(r, null));
        get("exit_note/create_lists", this::lists);
        get("exit_note/detail", this::detail);
        post("exit_note/update", r -> {
            JsonObject x = own("exit_notes", "id", r.str("id"), r);
            need(Db.num(x, "state") == 2, "只有未通过的出门条可以修改");
            return save(r, x);
        });
    }

    /** The caller's approved houses in the project. */
    Reply rooms(Req r) {
        JsonObject u = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject h : db.where("houses", "uid", Db.str(u, "uid"))) {
            String room = Db.str(h, "room_id");
            if (Db.num(h, "status") != 1 || !projectOfRoom(room).equals(r.str("project_id"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("room_id", room);
            o.addProperty("project_id", r.str("project_id"));
            o.addProperty("name", roomInfo(room));
            o.addProperty("room_info", roomInfo(room));
            o.addProperty("type_str", Db.num(h, "type") == 1 ? "业主" : "租户");
            o.addProperty("username", Db.str(u, "username"));
            o.addProperty("mobile", Db.str(u, "mobile"));
            out.add(o);
        }
        return ok(out);
    }

    Reply save(Req r, JsonObject x) {
        JsonObject u = r.user();
        boolean own = false;
        for (JsonObject h : db.where("houses", "uid", Db.str(u, "uid"))) own |= Db.str(h, "room_id").equals(r.str("room_id"));
        need(own, "请选择房屋");
        JsonElement goods;
        try {
            goods = new JsonParser().parse(r.str("goods_list"));
        } catch (RuntimeException e) {
            goods = null;
        }
        need(goods != null && goods.isJsonArray() && goods.getAsJsonArray().size() > 0, "请添加物品");
        need(!r.str("date").isEmpty(), "请选择出门时间");
        boolean add = x == null;
        if (add) {
            x = new JsonObject();
            x.addProperty("uid", Db.num(u, "uid"));
            db.insert("exit_notes", "id", x);
        }
        x.addProperty("project_id", r.str("project_id"));
        x.addProperty("room_id", r.str("room_id"));
        x.add("goods_list", goods);
        x.addProperty("image", r.str("image"));
        x.addProperty("date", r.str("date"));
        x.addProperty("state", 0);
        x.addProperty("review_time", "");
        x.addProperty("review_reason", "");
        return ok("已提交，等待管理员审核", null);
    }

    Reply lists(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : newestFirst(mine("exit_notes", r), "id")) {
            if (!r.str("project_id").isEmpty() && !r.str("project_id").equals(Db.str(x, "project_id"))) continue;
            if (!r.str("state").isEmpty() && !r.str("state").equals(Db.str(x, "state"))) continue;
            StringBuilder goods = new StringBuilder();
            for (JsonElement g : x.getAsJsonArray("goods_list"))
                goods.append(goods.length() == 0 ? "" : "，").append(Db.str(g.getAsJsonObject(), "goods_name")).append("×").append(Db.str(g.getAsJsonObject(), "num"));
            JsonObject o = pick(x, "id", "state", "date");
            o.addProperty("room_id", roomInfo(Db.str(x, "room_id")));
            o.addProperty("goods_list", goods.toString());
            rows.add(o);
        }
        return ok(array(rows));
    }

    Reply detail(Req r) {
        JsonObject x = own("exit_notes", "id", r.str("id"), r);
        JsonObject o = pick(x, "id", "date", "room_id", "state", "review_time", "review_reason", "goods_list");
        o.addProperty("room_name", roomInfo(Db.str(x, "room_id")));
        o.add("image", pics(Db.str(x, "image"), "path", "id"));
        return ok(o);
    }
}
