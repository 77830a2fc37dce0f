/*
 * Mutable holder for a temporary order's details, filled through setters: order number, cost data
 * and price, a pay type, car number, park name and a month parking number. Every field has both a
 * getter and a setter, and all values are strings, so nothing is validated or parsed on the way in
 * and unset fields read as null.
 */
package com.zenlaria.tenement.bean.homepager.pay;

public class TempOrderPayBean {
    private String order_num;
    private String costData;
    private String costPrice;
    private String pauType;
    private String car_num;
    private String parkNam;
    private String monthParkNum;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getCostData() {
        return costData;
    }

    public void setCostData(String costData) {
        this.costData = costData;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getPauType() {
        return pauType;
    }

    public void setPauType(String pauType) {
        this.pauType = pauType;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getParkNam() {
        return parkNam;
    }

    public void setParkNam(String parkNam) {
        this.parkNam = parkNam;
    }

    public String getMonthParkNum() {
        return monthParkNum;
    }

    public void setMonthParkNum(String monthParkNum) {
        this.monthParkNum = monthParkNum;
    }
}
