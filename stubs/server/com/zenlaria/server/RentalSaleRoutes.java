// Stand-in for the app's backend: rental and sale listings: filter and form
// options, the public list (listings on shelf, filtered and sorted), detail, publish / edit, the
// caller's listings, delete, on/off shelf. A row of "listings" keeps the fields of the app's save
// body (type 1 rent / 2 sale, genre 1 house / 2 parking space, images as upload ids or URLs) with
// uid, state (0 待审核, 1 上架, 2 审核失败, 3 已下架) and created_at. Seed: seed/rentalsale.json (its
// pictures are rows of "uploads": the editors send picture ids back as numbers).
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RentalSaleRoutes extends AreaRoutes {
    static final String[] TEXT = {"title", "region_id", "lat", "lng", "building_area", "orientation", "space_num", "rent", "rent_type",
            "deposit", "sale_price", "matching", "content", "images", "name", "tel"};
    static final String[] NUMS = {"room_num", "hall_num", "toilet_num", "floor", "total_floor", "rental_type", "sex"};
    static final String[] ITEM = {"id", "title", "genre", "type", "state", "created_at", "room_num", "hall_num", "building_area", "space_num",
            "rent_type", "rent", "orientation", "sale_price"};

    @Override
    protected void register() {
        get("rental_sale/filter_config", this::filterConfig);
        get("rental_sale/base_config", r -> {
            r.user();
            JsonObject c = db.table("rental_config").get(0), o = pick(c, "rent_type", "matching", "orientation");
            o.add("region", array(db.table("rent_regions")));
            return ok(o);
        });
        get("rental_sale/lists", this::lists);
        get("rental_sale/create_lists", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : newestFirst(mine("listings", r), "created_at")) if (Db.str(x, "type").equals(r.str("type"))) rows.add(pick(x, ITEM));
            return ok(page(rows, r));
        });
        get("rental_sale/adv", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject x : db.where("listings", "type", r.str("type")))
                if (Db.num(x, "state") == 1 && !urls(Db.str(x, "images")).isEmpty()) out.add(pick(pics(Db.str(x, "images"), "image", null).get(0).getAsJsonObject(), "image"));
            return ok(out);
        });
        get("rental_sale/detail", this::detail);
        post("rental_sale/save", this::save);
        get("rental_sale/delete", r -> {
            db.table("listings").remove(own("listings", "id", r.str("id"), r));
            return ok("删除成功", null);
        });
        get("rental_sale/toggle_state", this::toggle);
    }

    /** Price bands (value = index, 0 any) of rent per month or sale price in 10k yuan. */
    static final int[][] RENT = {{0, 0}, {0, 1000}, {1000, 2000}, {2000, 3000}, {3000, 99999999}};
    static final int[][] SALE = {{0, 0}, {0, 50}, {50, 100}, {100, 200}, {200, 99999999}};

    Reply filterConfig(Req r) {
        boolean rent = !"2".equals(r.str("type"));
        JsonObject c = db.table("rental_config").get(0), o = new JsonObject();
        JsonArray region = new JsonArray(), price = new JsonArray(), order = new JsonArray(), filter = new JsonArray();
        JsonObject any = new JsonObject();
        any.addProperty("id", 0);
        any.addProperty("name", "不限");
        any.addProperty("region_id", "0");
        region.add(any);
        for (JsonObject x : db.table("rent_regions")) region.add(x);
        int[][] bands = rent ? RENT : SALE;
        for (int i = 0; i < bands.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("showText", i == 0 ? "不限" : i == bands.length - 1 ? bands[i][0] + (rent ? "元以上" : "万以上") : bands[i][0] + "-" + bands[i][1] + (rent ? "元" : "万"));
            p.addProperty("value", i);
            price.add(p);
        }
        String[] orders = {"默认排序", "价格从低到高", "价格从高到低", "面积从大到小"};
        for (int i = 0; i < orders.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("title", orders[i]);
            p.addProperty("value", i);
            order.add(p);
        }
        filter.add(group("户型", "room_num", Arrays.asList("一室", "二室", "三室", "四室及以上"), true));
        filter.add(group("朝向", "orientation", strings(c.getAsJsonArray("orientation")), false));
        if (rent) filter.add(group("租赁方式", "rental_type", Arrays.asList("整租", "合租"), true));
        o.add("region", region);
        o.add("price", price);
        o.add("order", order);
        o.add("filter", filter);
        return ok(o);
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) out.add(a.get(i).getAsString());
        return out;
    }

    static JsonObject group(String title, String type, List<String> names, boolean numbered) {
        JsonObject g = new JsonObject();
        g.addProperty("title", title);
        g.addProperty("type", type);
        JsonArray items = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject x = new JsonObject();
            x.addProperty("title", names.get(i));
            x.addProperty("value", numbered ? String.valueOf(i + 1) : names.get(i));
            items.add(x);
        }
        g.add("items", items);
        return g;
    }

    static double price(JsonObject x) {
        try {
            return Double.parseDouble(Db.str(x, Db.num(x, "type") == 1 ? "rent" : "sale_price"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean in(Req r, String key, JsonObject x) {
        String want = r.str(key);
        if (want.isEmpty() || "0".equals(want)) return true;
        for (String v : want.split(",")) {
            if (v.equals(Db.str(x, key))) return true;
            if ("room_num".equals(key) && "4".equals(v) && Db.num(x, key) >= 4) return true;
        }
        return false;
    }

    Reply lists(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        int[] band = ("2".equals(r.str("type")) ? SALE : RENT)[Math.min(Math.max(r.num("price"), 0), RENT.length - 1)];
        for (JsonObject x : db.where("listings", "type", r.str("type"))) {
            if (Db.num(x, "state") != 1 || (!r.str("genre").isEmpty() && !r.str("genre").equals(Db.str(x, "genre")))) continue;
            if (!in(r, "region_id", x) || !in(r, "room_num", x) || !in(r, "orientation", x) || !in(r, "rental_type", x)) continue;
            if (band[1] > 0 && (price(x) < band[0] || price(x) >= band[1])) continue;
            if (!r.str("keyword").isEmpty() && !Db.str(x, "title").contains(r.str("keyword"))) continue;
            rows.add(x);
        }
        rows = newestFirst(rows, "created_at");
        int order = r.num("order");
        if (order == 1) rows.sort((a, b) -> Double.compare(price(a), price(b)));
        if (order == 2) rows.sort((a, b) -> Double.compare(price(b), price(a)));
        if (order == 3) rows.sort((a, b) -> Double.compare(Double.parseDouble("0" + Db.str(b, "building_area")), Double.parseDouble("0" + Db.str(a, "building_area"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) out.add(pick(x, ITEM));
        return ok(page(out, r));
    }

    Reply detail(Req r) {
        JsonObject u = r.optUser();
        JsonObject x = row("listings", "id", r.str("id"));
        need(Db.num(x, "state") == 1 || (u != null && Db.num(u, "uid") == Db.num(x, "uid")), "该房源已下架");
        JsonObject o = pick(x, "title", "genre", "type", "state", "created_at", "deposit", "region_id", "lat", "lng", "room_num", "hall_num",
                "toilet_num", "rental_type", "building_area", "floor", "total_floor", "orientation", "rent", "rent_type", "sale_price",
                "content", "name", "sex", "tel", "space_num");
        o.addProperty("region_name", Db.str(db.find("rent_regions", "id", Db.str(x, "region_id")), "name"));
        List<String> have = Db.str(x, "matching").isEmpty() ? new ArrayList<>() : Arrays.asList(Db.str(x, "matching").split(","));
        o.add("matching", strings(have));
        JsonArray all = new JsonArray();
        for (String m : strings(db.table("rental_config").get(0).getAsJsonArray("matching"))) {
            JsonObject a = new JsonObject();
            a.addProperty("title", m);
            a.addProperty("have_state", have.contains(m) ? 1 : 0);
            all.add(a);
        }
        o.add("all_matches", all);
        o.add("images", pics(Db.str(x, "images"), "path", "id"));
        return ok(o);
    }

    Reply save(Req r) {
        JsonObject u = r.user();
        boolean add = r.num("id") == 0;
        JsonObject x = add ? new JsonObject() : own("listings", "id", r.str("id"), r);
        need(r.num("type") == 1 || r.num("type") == 2, "请选择出租或出售");
        need(r.num("genre") == 1 || r.num("genre") == 2, "请选择房屋或车位");
        need(!r.str("title").trim().isEmpty(), "请输入标题");
        need(db.find("rent_regions", "id", r.str("region_id")) != null, "请选择区域");
        need(r.num("type") == 1 ? !r.str("rent").isEmpty() : !r.str("sale_price").isEmpty(), r.num("type") == 1 ? "请输入租金" : "请输入售价");
        need(!r.str("name").trim().isEmpty() && r.str("tel").matches("1\\d{10}"), "请填写联系人和正确的手机号");
        need(!urls(r.str("images")).isEmpty(), "请上传图片");
        x.addProperty("type", r.num("type"));
        x.addProperty("genre", r.num("genre"));
        for (String k : TEXT) x.addProperty(k, r.str(k));
        for (String k : NUMS) x.addProperty(k, r.num(k));
        x.addProperty("state", 1);
        if (add) {
            x.addProperty("uid", Db.num(u, "uid"));
            x.addProperty("created_at", now());
            db.insert("listings", "id", x);
        }
        return ok("保存成功！", null);
    }

    Reply toggle(Req r) {
        JsonObject x = own("listings", "id", r.str("id"), r);
        need(Db.num(x, "state") == 1 || Db.num(x, "state") == 3, Db.num(x, "state") == 0 ? "房源审核中，不能上下架" : "房源审核失败，请编辑后重新提交");
        boolean on = Db.num(x, "state") == 3;
        x.addProperty("state", on ? 1 : 3);
        JsonObject o = new JsonObject();
        o.addProperty("state", Db.num(x, "state"));
        return ok(on ? "上架成功" : "下架成功", o);
    }
}
