/*
 * One long-term vehicle entry: int id and pid plus car code, parking title, end time and monthly
 * fee as text. The fee is a string, so any billing arithmetic needs parsing first.
 */
package com.zenlaria.tenement.bean.homepager.payment.park;

public class LongVehicleBean {
    private int id;
    private int pid;
    private String car_code;
    private String parking_title;
    private String end_time;
    private String month_fee;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getCar_code() {
        return car_code;
    }

    public String getParking_title() {
        return parking_title;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMonth_fee() {
        return month_fee;
    }
}
