/*
 * Flat record of one payment: an int id plus room, cost name, car code, month, pid, payment time,
 * amount and display month, all as strings.
 */
package com.zenlaria.tenement.bean.homepager.payment;

public class PaymentRecordsBean {
    private int id;
    private String room_info;
    private String cost_name;
    private String car_code;
    private String month;
    private String pid;
    private String pay_time;
    private String amount;
    /**
     * Stored separately from month; neither value is derived from the other here.
     */
    private String display_month;

    public int getId() {
        return id;
    }

    public String getRoom_info() {
        return room_info;
    }

    public String getCost_name() {
        return cost_name;
    }

    public String getCar_code() {
        return car_code;
    }

    public String getMonth() {
        return month;
    }

    public String getPid() {
        return pid;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getDisplay_month() {
        return display_month;
    }
}
