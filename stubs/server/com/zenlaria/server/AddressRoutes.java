// Stand-in for the app's backend: the user's delivery addresses (also read by the shop and
// service orders). A row of "addresses" {id, uid, username, mobile, province, city, district,
// address, is_default "1"/"0"}; the list shows the full address, its parts split by spaces (EditAddressAty
// splits it there). Seed: seed/address.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class AddressRoutes extends AreaRoutes {
    @Override
    protected void register() {
        get("address/index", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : newestFirst(mine("addresses", r), "is_default")) {
                JsonObject o = pick(a, "id", "username", "mobile", "is_default");
                o.addProperty("address", String.join(" ", Db.str(a, "province"), Db.str(a, "city"), Db.str(a, "district"), Db.str(a, "address")));
                out.add(o);
            }
            return ok(out);
        });
        post("address/save", this::save);
        post("address/delete", r -> {
            db.table("addresses").remove(own("addresses", "id", r.str("id"), r));
            return ok("删除成功", null);
        });
    }

    Reply save(Req r) {
        int uid = uid(r);
        boolean add = r.str("id").isEmpty() || "0".equals(r.str("id"));
        JsonObject a = add ? new JsonObject() : own("addresses", "id", r.str("id"), r);
        need(!r.str("username").trim().isEmpty(), "请输入收货人");
        need(r.str("mobile").matches("1\\d{10}"), "请输入正确的手机号");
        need(!r.str("province").isEmpty() && !r.str("city").isEmpty(), "请选择所在地区");
        need(!r.str("address").trim().isEmpty(), "请输入详细地址");
        boolean def = "1".equals(r.str("is_default")) || mine("addresses", r).isEmpty();
        if (def) for (JsonObject o : mine("addresses", r)) o.addProperty("is_default", "0");
        for (String k : new String[]{"username", "mobile", "province", "city", "district", "address"}) a.addProperty(k, r.str(k));
        a.addProperty("is_default", def ? "1" : "0");
        if (add) {
            a.addProperty("uid", uid);
            db.insert("addresses", "id", a);
        }
        return ok(add ? "添加地址成功" : "编辑地址成功", null);
    }
}
