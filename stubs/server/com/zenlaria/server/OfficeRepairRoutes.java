// Stand-in for the app's backend: office repair work orders. A row of "office_repairs"
// keeps the fields the app reads (IncidentID, IncidentNum, StateCode, Amount in cents, ...) with
// uid, project_id and its progress entries "IncidentLifecycle". StateCode: 1 待受理, 2 处理中,
// 3 待确认完成, 4 待评价, 5 已完成, 6 待确认费用. Places and type tree from seed/officerepair.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class OfficeRepairRoutes extends AreaRoutes {
    static final String[] STATES = {"", "待受理", "处理中", "待确认完成", "待评价", "已完成", "待确认费用"};

    @Override
    protected void register() {
        get("office_repair/lists", this::lists);
        get("office_repair/getPlace", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.where("office_places", "project_id", r.str("project_id"))) out.add(pick(p, "RegionalID", "RegionalPlace"));
            return ok(out);
        });
        get("office_repair/getType", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : db.where("office_repair_types", "parent", r.str("TypeCode")))
                if (Db.str(t, "place").equals(r.str("IncidentPlace"))) out.add(pick(t, "TypeCode", "TypeName", "HasSubtype", "CorpTypeID"));
            return ok(out);
        });
        post("office_repair/add", this::add);
        get("office_repair/detail", this::detail);
        post("office_repair/complete", this::complete);
        post("office_repair/costConfirm", r -> cost(r, true));
        post("office_repair/costRefuse", r -> cost(r, false));
        post("office_repair/evaluate", this::evaluate);
    }

    Reply lists(Req r) {
        String status = r.str("status"), key = r.str("keyword"), from = r.str("start_time"), to = r.str("end_time");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject x : newestFirst(mine("office_repairs", r), "IncidentDate")) {
            String day = Db.str(x, "IncidentDate").substring(0, 10);
            if (!status.isEmpty() && !"-1".equals(status) && !status.equals(Db.str(x, "StateCode"))) continue;
            if (!key.isEmpty() && !Db.str(x, "IncidentContent").contains(key) && !Db.str(x, "IncidentNum").contains(key)) continue;
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
            JsonObject o = pick(x, "IncidentID", "IncidentNum", "IncidentPlace", "IncidentContent", "IncidentDate", "FeesState",
                    "FeesStateUpdateTime", "StateCode", "IncidentMan", "ReserveDate", "Amount");
            o.addProperty("RN", rows.size() + 1);
            o.addProperty("RowId", Db.str(x, "IncidentID"));
            o.addProperty("State", STATES[Db.num(x, "StateCode")]);
            o.addProperty("IncidentPlaceName", Db.str(x, "RegionalPlace"));
            rows.add(o);
        }
        return ok(page(rows, r));
    }

    Reply add(Req r) {
        JsonObject u = r.user();
        need(!r.str("RegionalID").isEmpty() || "户内".equals(r.str("IncidentPlace")), "请选择报修地点");
        need(!r.str("CorpTypeID").isEmpty(), "请选择报修类别");
        need(!r.str("IncidentContent").trim().isEmpty(), "请填写报修内容");
        need(!r.str("IncidentMan").isEmpty() && !r.str("Phone").isEmpty(), "请填写联系人和电话");
        JsonObject x = new JsonObject();
        x.addProperty("uid", Db.num(u, "uid"));
        for (String k : new String[]{"period_id", "IncidentPlace", "RegionalID", "RegionalPlace", "CorpTypeID", "TypeName", "IncidentMan",
                "Phone", "IsTouSu", "ReserveDate", "IncidentContent", "room_id"}) x.addProperty(k, r.str(k));
        x.addProperty("IncidentImgs", joinUrls(r.str("IncidentImgs")));
        x.addProperty("IncidentDate", now());
        x.addProperty("StateCode", "1");
        x.addProperty("Amount", "0");
        x.addProperty("FeesState", "无费用");
        x.addProperty("FeesStateUpdateTime", "");
        x.addProperty("ServiceQuality", "");
        x.addProperty("ReplyContent", "");
        x.add("IncidentLifecycle", new JsonArray());
        db.insert("office_repairs", "IncidentID", x);
        x.addProperty("IncidentNum", "BS" + now().replaceAll("\\D", "").substring(0, 8) + String.format("%04d", Db.num(x, "IncidentID")));
        step(x, "报事", "已提交", "报事人：" + r.str("IncidentMan"));
        return ok("提交成功", null);
    }

    static void step(JsonObject x, String phase, String title, String info) {
        JsonObject s = new JsonObject();
        s.addProperty("PhaseName", phase);
        s.addProperty("Title", title);
        s.addProperty("MainInfo", info);
        s.addProperty("SubInfo", "");
        s.addProperty("SubInfoHighlight", false);
        s.addProperty("DateTitle", now());
        s.add("Mobile", new JsonArray());
        s.add("Files", new JsonArray());
        x.getAsJsonArray("IncidentLifecycle").add(s);
    }

    Reply detail(Req r) {
        JsonObject x = own("office_repairs", "IncidentID", r.str("IncidentID"), r);
        JsonObject info = pick(x, "IncidentID", "IncidentNum", "RegionalPlace", "IncidentDate", "IncidentContent", "IncidentMan", "Phone",
                "IncidentImgs", "ReserveDate", "Amount", "ServiceQuality", "ReplyContent", "FeesState", "FeesStateUpdateTime", "StateCode");
        JsonObject project = db.find("projects", "id", projectOfRoom(Db.str(x, "room_id")));
        info.addProperty("CommName", Db.str(project, "name"));
        info.addProperty("RoomName", roomInfo(Db.str(x, "room_id")));
        info.addProperty("IncidentMode", "APP");
        info.addProperty("IncidentTypeName", Db.str(x, "TypeName"));
        info.addProperty("State", STATES[Db.num(x, "StateCode")]);
        JsonObject o = new JsonObject();
        o.add("IncidentInfo", info);
        o.add("IncidentLifecycle", x.get("IncidentLifecycle"));
        return ok(o);
    }

    JsonObject inState(Req r, String state, String message) {
        JsonObject x = own("office_repairs", "IncidentID", r.str("IncidentID"), r);
        need(state.equals(Db.str(x, "StateCode")), message);
        return x;
    }

    Reply complete(Req r) {
        JsonObject x = inState(r, "3", "工单当前不需要确认");
        boolean yes = "1".equals(r.str("IsConfirm"));
        need(yes || !r.str("Reason").trim().isEmpty(), "请填写驳回原因");
        x.addProperty("StateCode", yes ? "4" : "2");
        step(x, yes ? "完成" : "驳回", yes ? "已确认完成" : "已驳回", yes ? "报事人确认完成" : "驳回原因：" + r.str("Reason"));
        return ok(yes ? "确认成功" : "驳回成功", null);
    }

    Reply cost(Req r, boolean confirm) {
        JsonObject x = inState(r, "6", "工单当前没有待确认的费用");
        x.addProperty("StateCode", "2");
        x.addProperty("FeesState", confirm ? "已确认" : "已拒绝");
        x.addProperty("FeesStateUpdateTime", now());
        step(x, "费用", confirm ? "费用已确认" : "费用已拒绝", "金额：" + Db.num(x, "Amount") / 100.0 + "元");
        if (!confirm) return ok("已拒绝", null);
        JsonObject order = new JsonObject();
        order.addProperty("amount", String.format("%.2f", Db.num(x, "Amount") / 100.0));
        order.addProperty("order_num", payOrder(uid(r), "office_repair", Db.str(order, "amount")));
        return ok("费用已确认", order);
    }

    Reply evaluate(Req r) {
        JsonObject x = inState(r, "4", "工单当前不能评价");
        need(!r.str("ServiceQuality").isEmpty(), "请选择评价星级");
        x.addProperty("StateCode", "5");
        x.addProperty("ServiceQuality", r.str("ServiceQuality"));
        x.addProperty("ReplyContent", r.str("ReplyContent"));
        step(x, "评价", "已评价", "评价星级：" + r.str("ServiceQuality"));
        return ok("评价成功", null);
    }
}
