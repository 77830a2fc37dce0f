// Stand-in for the app's backend: parking: the car parks ("parking_lots"), the
// cars standing in them ("parked_cars" {pid, car_code, minutes}: parked since that many minutes
// before the first look-up) and their fee (each started hour at hour_fee), the caller's monthly
// cars ("long_cars" {id, uid, pid, car_code, end_time}, extended by each paid renewal order) and
// the paid temporary and monthly orders. Seed: seed/parking.json.
package com.zenlaria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParkingRoutes extends HouseholdRoutes {
    @Override
    protected void register() {
        get("parking/parkingList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("parking_lots")) out.add(pick(p, "id", "title", "short_name"));
            return ok(out);
        });
        get("parking/getCarInfo", r -> ok(carInfo(r)));
        post("parking/createTempOrder", this::createTempOrder);
        get("parking/longVehicle", this::longVehicle);
        post("parking/boundCar", this::boundCar);
        delete("parking/longDelete", this::longDelete);
        post("parking/createLongOrder", this::createLongOrder);
        get("parking/tempRecord", r -> records(r, "temp_park"));
        get("parking/monthRecord", r -> records(r, "month_park"));
        get("parking/tempRecordDetail", r -> ok(detail(r, "temp_park")));
        get("parking/monthRecordDetail", r -> ok(detail(r, "month_park")));
    }

    JsonObject lot(String pid) {
        JsonObject p = db.find("parking_lots", "id", pid);
        need(p != null, "请选择停车场");
        return p;
    }

    static String plate(Req r) {
        String car = r.str("car_code").trim().toUpperCase();
        need(car.length() >= 7 && car.length() <= 8, "请输入正确的车牌号");
        return car;
    }

    /** The standing time and fee of a car in the park, or a refusal. */
    JsonObject carInfo(Req r) {
        r.user();
        JsonObject lot = lot(r.str("pid"));
        String car = plate(r);
        JsonObject parked = null;
        for (JsonObject c : db.where("parked_cars", "pid", r.str("pid"))) if (Db.str(c, "car_code").equals(car)) parked = c;
        need(parked != null, "未查询到该车辆的停车记录");
        if (Db.str(parked, "in_time").isEmpty())
            parked.addProperty("in_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - Db.num(parked, "minutes") * 60000L)));
        long minutes;
        try {
            minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Db.str(parked, "in_time")).getTime()) / 60000;
        } catch (ParseException e) {
            throw fail(500, "停车记录有误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("parking_title", Db.str(lot, "title"));
        o.addProperty("parking_rule", Db.str(lot, "parking_rule"));
        o.addProperty("parking_image", Db.str(lot, "parking_image"));
        o.addProperty("res_time", minutes / 60 + "小时" + minutes % 60 + "分钟");
        o.addProperty("in_time", Db.str(parked, "in_time"));
        o.addProperty("car_code", car);
        o.addProperty("amount", money(dec(Db.str(lot, "hour_fee")).multiply(BigDecimal.valueOf(Math.max(1, (minutes + 59) / 60)))));
        return o;
    }

    Reply createTempOrder(Req r) {
        JsonObject info = carInfo(r);
        JsonObject o = PayRoutes.newOrder(db, Db.num(r.user(), "uid"), "temp_park", Db.str(info, "amount"));
        o.addProperty("pid", r.num("pid"));
        o.addProperty("car_code", Db.str(info, "car_code"));
        o.addProperty("res_time", Db.str(info, "res_time"));
        return ok("订单创建成功", orderReply(o));
    }

    /** A monthly car's paid-up date: its end_time moved on by the months of its paid renewals. */
    String endTime(JsonObject car) {
        int months = 0;
        for (JsonObject o : db.where("orders", "vehicle_id", Db.str(car, "id"))) if (paid(o) && "month_park".equals(Db.str(o, "kind"))) months += Db.num(o, "month");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(Db.str(car, "end_time")));
            c.add(Calendar.MONTH, months);
            return f.format(c.getTime());
        } catch (ParseException e) {
            return Db.str(car, "end_time");
        }
    }

    Reply longVehicle(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject car : db.where("long_cars", "uid", Db.str(r.user(), "uid"))) {
            JsonObject lot = lot(Db.str(car, "pid"));
            JsonObject o = pick(car, "id", "pid", "car_code");
            o.addProperty("parking_title", Db.str(lot, "title"));
            o.addProperty("end_time", endTime(car));
            o.addProperty("month_fee", Db.str(lot, "month_fee"));
            out.add(o);
        }
        return ok(out);
    }

    Reply boundCar(Req r) {
        JsonObject u = r.user();
        lot(r.str("pid"));
        String car = plate(r);
        for (JsonObject c : db.where("long_cars", "pid", r.str("pid"))) need(!Db.str(c, "car_code").equals(car), "该车辆已绑定");
        JsonObject c = new JsonObject();
        c.addProperty("uid", Db.num(u, "uid"));
        c.addProperty("pid", r.num("pid"));
        c.addProperty("car_code", car);
        c.addProperty("end_time", now().substring(0, 10));
        db.insert("long_cars", "id", c);
        return ok("添加成功", null);
    }

    JsonObject myCar(Req r) {
        JsonObject c = db.find("long_cars", "id", r.str("id"));
        need(c != null && Db.str(c, "uid").equals(Db.str(r.user(), "uid")), "车辆不存在");
        return c;
    }

    Reply longDelete(Req r) {
        db.table("long_cars").remove(myCar(r));
        return ok("删除成功", null);
    }

    Reply createLongOrder(Req r) {
        JsonObject car = myCar(r);
        need(in(r.str("month"), "1", "2", "3", "6", "9", "12"), "请选择续费时长");
        JsonObject lot = lot(Db.str(car, "pid"));
        JsonObject o = PayRoutes.newOrder(db, Db.num(r.user(), "uid"), "month_park",
                money(dec(Db.str(lot, "month_fee")).multiply(BigDecimal.valueOf(r.num("month")))));
        o.addProperty("vehicle_id", Db.num(car, "id"));
        o.addProperty("pid", Db.num(car, "pid"));
        o.addProperty("car_code", Db.str(car, "car_code"));
        o.addProperty("month", r.num("month"));
        return ok("订单创建成功", orderReply(o));
    }

    Reply records(Req r, String kind) {
        List<JsonObject> orders = paidOrders(r.user(), kind);
        JsonArray out = new JsonArray();
        for (JsonElement e : page(orders, r)) out.add(parkRow(e.getAsJsonObject()));
        return ok(out);
    }

    JsonObject detail(Req r, String kind) {
        JsonObject order = paidOrder(r.user(), kind, r.str("id"));
        JsonObject o = parkRow(order);
        o.addProperty("order_num", Db.str(order, "order_num"));
        o.addProperty("res_time", Db.str(order, "res_time"));
        return o;
    }
}
