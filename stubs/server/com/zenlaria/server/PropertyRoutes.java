// Stand-in for the app's backend: a house's bills and what is paid for them:
// property and rent bills ("bills" {id, room_id, kind property/rent, month, name, amount,
// late_fee}), orders for them (property/createOrder(s), office_rent/createorder), prepaid balances
// per fee item ("cost_items", "prepay_base" plus paid "recharge" orders), bank withholding
// ("withholds", signed by an SMS code sent to the account's phone) and the payment records. A bill
// or a month's late fee counts as paid once an order holding it is paid (pay_status 1).
// Seed: seed/property.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class PropertyRoutes extends HouseholdRoutes {
    @Override
    protected void register() {
        get("property/arrears", r -> ok(arrears(r, "property")));
        post("property/createOrder", r -> createOrder(r, "property"));
        get("property/totalFee", this::totalFee);
        get("property/roomFee", this::roomFee);
        post("property/createOrders", this::createOrders);
        get("office_rent/rooms", this::rentRooms);
        get("office_rent/getrent", r -> ok(arrears(r, "rent")));
        post("office_rent/createorder", r -> createOrder(r, "rent"));
        get("property/record", r -> records(r, "property"));
        get("property/recordDetail", r -> ok(detail(r, "property")));
        get("office_rent/record", r -> records(r, "rent"));
        get("office_rent/recordDetail", r -> ok(detail(r, "rent")));
        get("property/advance", this::advance);
        get("property/rechargeList", r -> ok(rows("recharge_amounts", "title", "amount")));
        get("property/getPark", r -> {
            myHouse(r.user(), r.str("room_id"));
            JsonArray out = new JsonArray();
            for (JsonObject p : db.where("park_spaces", "room_id", r.str("room_id"))) out.add(pick(p, "park_id", "park_name"));
            return ok(out);
        });
        post("property/recharge", this::recharge);
        get("property/advanceRecord", r -> records(r, "recharge"));
        get("property/advanceDetail", r -> ok(detail(r, "recharge")));
        get("property/playAgreement", r -> ok(texts("play")));
        get("property/agreement", r -> ok(texts("property")));
        get("property/certificateList", r -> ok(rows("certificates", "cardname")));
        post("property/withholdAdd", this::withholdAdd);
        post("Property/getWithholdSms", this::withholdSms);
        post("Property/writeSms", this::writeSms);
        post("Property/GetPayTransUnion", this::signState);
        get("property/costManagement", this::costManagement);
        get("property/withholdDel", this::withholdDel);
    }

    JsonArray rows(String table, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject row : db.table(table)) out.add(pick(row, keys));
        return out;
    }

    JsonArray texts(String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.where("agreements", "kind", kind)) out.add(pick(a, "text"));
        return out;
    }

    // ----- bills

    Set<String> paidBills() {
        Set<String> out = new HashSet<>();
        for (JsonObject o : db.table("orders")) if (paid(o)) out.addAll(ids(Db.str(o, "bill_ids")));
        return out;
    }

    Set<String> paidLateMonths(String roomId) {
        Set<String> out = new HashSet<>();
        for (JsonObject o : db.where("orders", "room_ids", roomId)) if (paid(o)) out.addAll(ids(Db.str(o, "late_month")));
        return out;
    }

    List<JsonObject> unpaid(String roomId, String kind) {
        Set<String> paid = paidBills();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db.where("bills", "room_id", roomId))
            if (Db.str(b, "kind").equals(kind) && !paid.contains(Db.str(b, "id"))) out.add(b);
        return out;
    }

    /** The month's late fee of the room while it is unpaid, else 0. */
    int lateFee(String roomId, String kind, String month) {
        return paidLateMonths(roomId).contains(month) ? 0 : lateFee0(roomId, kind, month);
    }

    BigDecimal sum(List<JsonObject> bills) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject b : bills) s = s.add(dec(Db.str(b, "amount")));
        return s;
    }

    /** Bills grouped by month as the bill lists read them; late fees of the given months (null: unpaid ones). */
    JsonArray months(String roomId, String kind, List<JsonObject> bills, Set<String> lateMonths) {
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>(bills);
        sorted.sort((a, b) -> Db.str(a, "month").compareTo(Db.str(b, "month")));
        for (JsonObject b : sorted) byMonth.computeIfAbsent(Db.str(b, "month"), k -> new ArrayList<>()).add(b);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> m : byMonth.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("month", m.getKey());
            o.addProperty("should_pay", new BigDecimal(money(sum(m.getValue()))));
            o.addProperty("latefee_amount", lateMonths == null ? lateFee(roomId, kind, m.getKey()) : lateMonths.contains(m.getKey()) ? lateFee0(roomId, kind, m.getKey()) : 0);
            JsonArray list = new JsonArray();
            for (JsonObject b : m.getValue()) {
                JsonObject x = new JsonObject();
                x.addProperty("bill_id", Db.str(b, "id"));
                x.addProperty("bill_name", Db.str(b, "name"));
                x.addProperty("bill_amount", money(dec(Db.str(b, "amount"))));
                x.addProperty("unpaid_amount", money(dec(Db.str(b, "amount"))));
                list.add(x);
            }
            o.add("bill_list", list);
            out.add(o);
        }
        return out;
    }

    /** The month's late fee whether paid or not. */
    int lateFee0(String roomId, String kind, String month) {
        int fee = 0;
        for (JsonObject b : db.where("bills", "room_id", roomId))
            if (Db.str(b, "kind").equals(kind) && Db.str(b, "month").equals(month)) fee += Db.num(b, "late_fee");
        return fee;
    }

    JsonObject arrears(Req r, String kind) {
        String roomId = r.str("room_id");
        JsonObject h = myHouse(r.user(), roomId);
        List<JsonObject> bills = unpaid(roomId, kind);
        JsonArray months = months(roomId, kind, bills, null);
        BigDecimal total = sum(bills);
        for (int i = 0; i < months.size(); i++) total = total.add(BigDecimal.valueOf(Db.num(months.get(i).getAsJsonObject(), "latefee_amount")));
        JsonObject room = roomHead(h);
        room.addProperty("withhold", withhold(roomId) == null ? "0" : "1");
        room.addProperty("owner", Db.num(h, "type") == 1 ? 1 : 0);
        room.addProperty("is_mult", "1");
        JsonObject data = new JsonObject();
        data.add("room", room);
        data.addProperty("prepay_amount", "rent".equals(kind) ? "0.00" : money(advanceTotal(roomId)));
        data.addProperty("total_should_pay", money(total));
        data.add("bill", months);
        return data;
    }

    /** Pays the chosen bills (bill_ids; all unpaid ones when the field is absent) and late fees (late_month). */
    Reply createOrder(Req r, String kind) {
        JsonObject u = r.user();
        String roomId = r.str("room_id");
        myHouse(u, roomId);
        List<JsonObject> all = unpaid(roomId, kind), chosen = new ArrayList<>();
        List<String> billIds = ids(r.str("bill_ids"));
        for (JsonObject b : all) if (!r.params.containsKey("bill_ids") || billIds.contains(Db.str(b, "id"))) chosen.add(b);
        need(chosen.size() == (r.params.containsKey("bill_ids") ? billIds.size() : all.size()), "账单已缴纳或不存在");
        BigDecimal amount = sum(chosen);
        List<String> late = "rent".equals(kind) ? new ArrayList<>() : ids(r.str("late_month"));
        for (String m : late) {
            need(lateFee(roomId, kind, m) > 0, "该月无待缴滞纳金");
            amount = amount.add(BigDecimal.valueOf(lateFee(roomId, kind, m)));
        }
        need(amount.signum() > 0, "请选择要缴纳的账单");
        JsonObject o = PayRoutes.newOrder(db, Db.num(u, "uid"), kind, money(amount));
        o.addProperty("room_ids", roomId);
        o.addProperty("bill_ids", String.join(",", billIdsOf(chosen)));
        o.addProperty("late_month", String.join(",", late));
        return ok("订单创建成功", orderReply(o));
    }

    static List<String> billIdsOf(List<JsonObject> bills) {
        List<String> out = new ArrayList<>();
        for (JsonObject b : bills) out.add(Db.str(b, "id"));
        return out;
    }

    /** The caller's approved houses in the project (id or number). */
    List<JsonObject> housesIn(JsonObject u, String project) {
        JsonObject p = projectOf(project);
        need(p != null, "请选择项目");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : houses(u)) if (Db.str(project(room(Db.str(h, "room_id"))), "id").equals(Db.str(p, "id"))) out.add(h);
        return out;
    }

    Reply totalFee(Req r) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject h : housesIn(r.user(), r.str("project_id"))) total = total.add(sum(unpaid(Db.str(h, "room_id"), "property")));
        JsonObject data = new JsonObject();
        data.addProperty("total_fee", money(total));
        return ok(data);
    }

    Reply roomFee(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject h : housesIn(r.user(), r.str("project_id"))) {
            JsonObject head = roomHead(h), o = new JsonObject();
            o.addProperty("room_id", Db.str(h, "room_id"));
            o.addProperty("room_name", Db.str(head, "room_info"));
            o.addProperty("amount", money(sum(unpaid(Db.str(h, "room_id"), "property"))));
            o.addProperty("type", Db.str(head, "type"));
            o.addProperty("username", Db.str(head, "username"));
            o.addProperty("mobile", Db.str(head, "mobile"));
            out.add(o);
        }
        return ok(out);
    }

    /** One order for every unpaid property bill of the chosen rooms (room_id: "1,4"). */
    Reply createOrders(Req r) {
        JsonObject u = r.user();
        List<String> rooms = ids(r.str("room_id"));
        need(!rooms.isEmpty(), "请选择房间");
        List<JsonObject> bills = new ArrayList<>();
        for (String roomId : rooms) {
            myHouse(u, roomId);
            bills.addAll(unpaid(roomId, "property"));
        }
        need(!bills.isEmpty(), "所选房间暂无待缴账单");
        JsonObject o = PayRoutes.newOrder(db, Db.num(u, "uid"), "property", money(sum(bills)));
        o.addProperty("room_ids", String.join(",", rooms));
        o.addProperty("bill_ids", String.join(",", billIdsOf(bills)));
        o.addProperty("late_month", "");
        return ok("订单创建成功", orderReply(o));
    }

    /** The caller's houses that have rent bills. */
    Reply rentRooms(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject h : houses(r.user())) {
            boolean rent = false;
            for (JsonObject b : db.where("bills", "room_id", Db.str(h, "room_id"))) rent |= "rent".equals(Db.str(b, "kind"));
            if (!rent) continue;
            JsonObject head = roomHead(h), o = new JsonObject();
            o.addProperty("room_id", Db.str(h, "room_id"));
            o.addProperty("project_id", Db.str(project(room(Db.str(h, "room_id"))), "id"));
            o.addProperty("room_info", Db.str(head, "room_info"));
            o.addProperty("type_str", Db.str(head, "type"));
            o.addProperty("username", Db.str(head, "username"));
            o.addProperty("mobile", Db.str(head, "mobile"));
            out.add(o);
        }
        return ok(out);
    }

    String costName(JsonObject order) {
        JsonObject c = db.find("cost_items", "cost_id", Db.str(order, "cost_id"));
        return Db.str(c, "title");
    }

    Reply records(Req r, String kind) {
        List<JsonObject> orders = paidOrders(r.user(), kind);
        JsonArray out = new JsonArray();
        for (JsonElement e : page(orders, r)) {
            JsonObject o = e.getAsJsonObject(), row = recordRow(o);
            row.addProperty("room_info", orderRooms(o));
            if ("recharge".equals(kind)) row.addProperty("cost_name", costName(o));
            out.add(row);
        }
        return ok(out);
    }

    JsonObject detail(Req r, String kind) {
        JsonObject o = paidOrder(r.user(), kind, r.str("id"));
        JsonObject d = new JsonObject();
        d.addProperty("amount", Db.str(o, "amount"));
        d.addProperty("room_info", orderRooms(o));
        d.addProperty("order_num", Db.str(o, "order_num"));
        d.addProperty("pay_time", payTime(o));
        d.addProperty("pay_type", payType(o));
        JsonArray bill = new JsonArray();
        Set<String> months = new TreeSet<>();
        if ("recharge".equals(kind)) {
            d.addProperty("cost_name", costName(o));
        } else {
            d.addProperty("cost_name", "rent".equals(kind) ? "租金" : "物业费");
            for (String roomId : ids(Db.str(o, "room_ids"))) {
                List<JsonObject> bills = new ArrayList<>();
                for (String id : ids(Db.str(o, "bill_ids"))) {
                    JsonObject b = db.find("bills", "id", id);
                    if (b != null && Db.str(b, "room_id").equals(roomId)) bills.add(b);
                }
                for (JsonObject b : bills) months.add(Db.str(b, "month"));
                bill.addAll(months(roomId, kind, bills, new HashSet<>(ids(Db.str(o, "late_month")))));
            }
        }
        d.addProperty("pay_month", String.join(",", months));
        d.add("bill", bill);
        return d;
    }

    // ----- prepaid balances

    BigDecimal balance(String roomId, String costId) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject b : db.where("prepay_base", "room_id", roomId)) if (Db.str(b, "cost_id").equals(costId)) s = s.add(dec(Db.str(b, "amount")));
        for (JsonObject o : db.where("orders", "room_ids", roomId))
            if (paid(o) && "recharge".equals(Db.str(o, "kind")) && Db.str(o, "cost_id").equals(costId)) s = s.add(dec(Db.str(o, "amount")));
        return s;
    }

    List<JsonObject> costItems(String roomId) {
        return db.where("cost_items", "project_id", Db.str(project(room(roomId)), "id"));
    }

    BigDecimal advanceTotal(String roomId) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject c : costItems(roomId)) s = s.add(balance(roomId, Db.str(c, "cost_id")));
        return s;
    }

    Reply advance(Req r) {
        String roomId = r.str("room_id");
        JsonObject h = myHouse(r.user(), roomId);
        JsonArray list = new JsonArray();
        for (JsonObject c : costItems(roomId)) {
            JsonObject o = pick(c, "title", "cost_id", "is_park");
            o.addProperty("amount", money(balance(roomId, Db.str(c, "cost_id"))));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("room", roomHead(h));
        data.addProperty("total_advance", money(advanceTotal(roomId)));
        data.add("advance_list", list);
        return ok(data);
    }

    Reply recharge(Req r) {
        JsonObject u = r.user();
        String roomId = r.str("room_id");
        myHouse(u, roomId);
        JsonObject item = null;
        for (JsonObject c : costItems(roomId)) if (Db.str(c, "cost_id").equals(r.str("cost_id"))) item = c;
        need(item != null, "该费项不可预存");
        BigDecimal amount = dec(r.str("amount"));
        need(amount.signum() > 0 && amount.scale() <= 2, "请输入正确的金额");
        boolean park = Db.num(item, "is_park") == 1;
        JsonObject space = db.find("park_spaces", "park_id", r.str("park_id"));
        need(!park || space != null && Db.str(space, "room_id").equals(roomId), "请选择车位");
        JsonObject o = PayRoutes.newOrder(db, Db.num(u, "uid"), "recharge", money(amount));
        o.addProperty("room_ids", roomId);
        o.addProperty("cost_id", r.str("cost_id"));
        o.addProperty("park_id", park ? r.str("park_id") : "");
        return ok("订单创建成功", orderReply(o));
    }

    // ----- bank withholding

    /** The room's signed withholding, if any. */
    JsonObject withhold(String roomId) {
        for (JsonObject w : db.where("withholds", "room_id", roomId)) if (Db.num(w, "signed") == 1) return w;
        return null;
    }

    Reply withholdAdd(Req r) {
        JsonObject u = r.user();
        String roomId = r.str("room_id");
        JsonObject h = myHouse(u, roomId);
        need(Db.num(h, "type") == 1, "仅业主可签约自动缴费");
        need(withhold(roomId) == null, "该房屋已签约自动缴费");
        for (String k : new String[]{"bank_name", "bank_account", "paper_name", "paper_code"}) need(!r.str(k).trim().isEmpty(), "请填写完整的签约信息");
        need(r.str("bank_account").matches("\\d{12,19}"), "银行卡号格式不正确");
        need(r.str("paper_phone").matches("1\\d{10}"), "手机号格式不正确");
        JsonObject w = new JsonObject();
        w.addProperty("uid", Db.num(u, "uid"));
        w.addProperty("room_id", Db.num(room(roomId), "room_id"));
        for (String k : new String[]{"bank_name", "bank_account", "bank_agreement", "paper_name", "paper_code", "paper_phone"}) w.addProperty(k, r.str(k).trim());
        w.addProperty("username", name(h));
        w.addProperty("signed", 0);
        w.addProperty("status", "1");
        db.insert("withholds", "id", w);
        w.addProperty("oid", "WH" + now().replaceAll("\\D", "") + Db.str(w, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("oid", Db.str(w, "oid"));
        data.addProperty("withhold_id", Db.str(w, "id"));
        data.addProperty("bank_account", Db.str(w, "bank_account"));
        data.addProperty("room_info", roomInfo(roomId));
        data.addProperty("username", name(h));
        data.addProperty("mobile", r.str("paper_phone"));
        return ok(data);
    }

    JsonObject byCust(Req r) {
        JsonObject w = db.find("withholds", "oid", r.str("CustID"));
        need(w != null, "签约信息不存在");
        return w;
    }

    Reply withholdSms(Req r) {
        server.makeCode(Db.str(byCust(r), "paper_phone"));
        return ok("发送成功", null);
    }

    /** Takes the code; the status query below judges it, as the bank does. */
    Reply writeSms(Req r) {
        byCust(r).addProperty("sms_code", r.str("SmsCode"));
        return ok("提交成功", null);
    }

    Reply signState(Req r) {
        JsonObject w = byCust(r);
        if (Db.num(w, "signed") != 1 && server.checkCode(Db.str(w, "paper_phone"), Db.str(w, "sms_code"))) w.addProperty("signed", 1);
        need(Db.num(w, "signed") == 1, "验证码错误，签约未完成");
        return ok("签约成功", pick(w, "oid", "bank_account", "bank_name"));
    }

    Reply costManagement(Req r) {
        myHouse(r.user(), r.str("room_id"));
        JsonObject w = withhold(r.str("room_id"));
        need(w != null, "该房屋未签约自动缴费");
        JsonObject d = pick(w, "id", "bank_account", "bank_name", "status");
        d.addProperty("id", Db.str(w, "id"));
        d.addProperty("room_info", roomInfo(r.str("room_id")));
        d.addProperty("username", Db.str(w, "username"));
        d.addProperty("mobile", Db.str(w, "paper_phone"));
        return ok(d);
    }

    /** Asks to end the withholding; it stays until the property reviews it (status "0"). */
    Reply withholdDel(Req r) {
        need(Db.num(myHouse(r.user(), r.str("room_id")), "type") == 1, "仅业主可解约");
        JsonObject w = withhold(r.str("room_id"));
        need(w != null && Db.str(w, "id").equals(r.str("id")), "签约信息不存在");
        w.addProperty("status", "0");
        return ok("提交成功，等待审核", null);
    }
}
