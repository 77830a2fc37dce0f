// Stand-in for the app's backend: invoices: the invoice categories
// ("invoice_types": 1 property fee, 2 temporary parking, 3 monthly parking, each with the order
// kind it bills), the caller's paid orders that can be invoiced, invoice headers
// ("invoice_headers") and the invoices asked for ("invoices", status 开票中 until the property
// issues them; one asked for before paying has no records). Seed: seed/invoice.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceRoutes extends HouseholdRoutes {
    static final String[] FORMS = {"", "增值税普通发票(电子)", "增值税普通发票(纸质)"};

    @Override
    protected void register() {
        get("invoice/typeName", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : db.table("invoice_types")) out.add(pick(t, "invoice_type", "type_name", "tax_name"));
            return ok(out);
        });
        get("invoice/property", r -> billable(r, 1));
        get("invoice/tempCar", r -> billable(r, 2));
        get("invoice/monthCar", r -> billable(r, 3));
        get("invoice/lists", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : db.where("invoice_headers", "uid", Db.str(r.user(), "uid"))) out.add(pick(h, "id", "type", "title", "tax_number"));
            return ok(out);
        });
        post("invoice/add", this::add);
        post("invoice/delete", this::delete);
        post("invoice/billing", this::billing);
        get("invoice/record", this::record);
        get("invoice/recordDetail", r -> ok(detail(r)));
    }

    JsonObject category(int type) {
        JsonObject t = db.find("invoice_types", "invoice_type", type);
        need(t != null, "请选择发票种类");
        return t;
    }

    JsonObject row(JsonObject order) {
        JsonObject o;
        if ("property".equals(Db.str(order, "kind"))) {
            o = recordRow(order);
            o.addProperty("room_info", orderRooms(order));
            o.addProperty("is_billing", invoiced(order));
        } else {
            o = parkRow(order);
        }
        return o;
    }

    Reply billable(Req r, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : page(paidOrders(r.user(), Db.str(category(type), "kind")), r)) out.add(row(e.getAsJsonObject()));
        return ok(out);
    }

    Reply add(Req r) {
        JsonObject u = r.user();
        need(in(r.str("type"), "1", "2"), "请选择抬头类型");
        need(!r.str("title").trim().isEmpty(), "请输入发票抬头");
        need(r.num("type") == 1 || r.str("tax_number").trim().matches("[0-9A-Za-z]{15,20}"), "请输入正确的税号");
        JsonObject h = new JsonObject();
        h.addProperty("uid", Db.num(u, "uid"));
        h.addProperty("type", r.num("type"));
        h.addProperty("title", r.str("title").trim());
        h.addProperty("tax_number", r.num("type") == 2 ? r.str("tax_number").trim() : "");
        h.addProperty("dzdh", r.str("dzdh").trim());
        db.insert("invoice_headers", "id", h);
        return ok("添加成功", null);
    }

    Reply delete(Req r) {
        JsonObject h = db.find("invoice_headers", "id", r.str("id"));
        need(h != null && Db.str(h, "uid").equals(Db.str(r.user(), "uid")), "抬头不存在");
        db.table("invoice_headers").remove(h);
        return ok("删除成功", null);
    }

    Reply billing(Req r) {
        JsonObject u = r.user();
        need(in(r.str("type"), "1", "2"), "请选择发票形式");
        JsonObject header = db.find("invoice_headers", "id", r.str("invoice_id"));
        need(header != null && Db.str(header, "uid").equals(Db.str(u, "uid")), "请选择发票抬头");
        JsonObject category = category(r.num("invoice_type"));
        need(r.num("type") == 2 || r.str("mail").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "请输入正确的邮箱");
        // no record ids: a request ahead of the payment (the property payment page), kept with no records
        List<String> ids = ids(r.str("record_id"));
        BigDecimal amount = BigDecimal.ZERO;
        for (String id : ids) {
            JsonObject o = paidOrder(u, Db.str(category, "kind"), id);
            need(invoiced(o) == 0, "所选记录已开票");
            amount = amount.add(dec(Db.str(o, "amount")));
        }
        JsonObject inv = new JsonObject();
        inv.addProperty("uid", Db.num(u, "uid"));
        inv.addProperty("kind", Db.str(category, "kind"));
        inv.addProperty("category", r.num("invoice_type"));
        inv.addProperty("type", r.num("type"));
        inv.addProperty("header_type", Db.num(header, "type"));
        inv.addProperty("invoice_title", Db.str(header, "title"));
        inv.addProperty("invoice_tax_number", Db.str(header, "tax_number"));
        inv.addProperty("record_ids", String.join(",", ids));
        inv.addProperty("mail", r.num("type") == 1 ? r.str("mail").trim() : "");
        inv.addProperty("remark", r.str("remark"));
        inv.addProperty("amount", money(amount));
        inv.addProperty("create_time", now());
        inv.addProperty("status", "开票中");
        db.insert("invoices", "id", inv);
        JsonObject d = new JsonObject();
        d.addProperty("type", r.num("type"));
        d.addProperty("title", "发票申请提交成功");
        d.addProperty("tip", conf("invoice_settings", "tip"));
        d.addProperty("create_time", Db.str(inv, "create_time"));
        d.addProperty("mail", Db.str(inv, "mail"));
        d.addProperty("address", conf("invoice_settings", "address"));
        d.addProperty("invoice_type", Db.num(header, "type"));
        d.addProperty("invoice_title", Db.str(inv, "invoice_title"));
        d.addProperty("invoice_tax_number", Db.str(inv, "invoice_tax_number"));
        d.addProperty("tax_name", Db.str(category, "tax_name"));
        d.addProperty("amount", Db.str(inv, "amount"));
        d.addProperty("id", Db.str(inv, "id"));
        return ok("提交成功", d);
    }

    Reply record(Req r) {
        List<JsonObject> mine = new ArrayList<>(db.where("invoices", "uid", Db.str(r.user(), "uid")));
        mine.sort((a, b) -> Db.str(b, "create_time").compareTo(Db.str(a, "create_time")));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(mine, r)) {
            JsonObject inv = e.getAsJsonObject(), o = pick(inv, "id", "create_time", "status", "amount");
            o.addProperty("type", FORMS[Db.num(inv, "type")]);
            o.addProperty("tax_name", Db.str(category(Db.num(inv, "category")), "tax_name"));
            out.add(o);
        }
        return ok(out);
    }

    JsonObject detail(Req r) {
        JsonObject u = r.user(), inv = db.find("invoices", "id", r.str("id"));
        need(inv != null && Db.str(inv, "uid").equals(Db.str(u, "uid")), "发票不存在");
        JsonObject d = pick(inv, "status", "invoice_title", "invoice_tax_number", "mail", "amount");
        d.addProperty("type_name", FORMS[Db.num(inv, "type")]);
        d.addProperty("invoice_type", Db.num(inv, "header_type"));
        d.addProperty("type", Db.str(inv, "type"));
        d.addProperty("address", conf("invoice_settings", "address"));
        d.addProperty("tel", conf("invoice_settings", "tel"));
        d.addProperty("tax_name", Db.str(category(Db.num(inv, "category")), "tax_name"));
        JsonArray lists = new JsonArray();
        for (String id : ids(Db.str(inv, "record_ids"))) {
            JsonObject order = db.find("orders", "id", id), x = new JsonObject();
            x.addProperty("title", "property".equals(Db.str(order, "kind")) ? orderRooms(order) : Db.str(order, "car_code"));
            x.addProperty("create_time", payTime(order));
            x.addProperty("amount", Db.str(order, "amount"));
            lists.add(x);
        }
        d.add("lists", lists);
        return d;
    }
}
