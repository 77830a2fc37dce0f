/*
 * Read-only order row: ints for id, status, buy_count and order_integral; strings for image, order
 * number, shop name and gauge name; and a double amount.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

public class HopPlaceOrderListBean {
    private int id;
    private int status;
    private String image;
    private String order_num;
    private String shop_name;
    private String gauge_name;
    private int buy_count;
    private int order_integral;
    /**
     * Unlike the string amounts in the other beans, this is a double, so binary rounding applies
     * to values such as 0.1.
     */
    private double amount;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getGauge_name() {
        return gauge_name;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public int getOrder_integral() {
        return order_integral;
    }

    public double getAmount() {
        return amount;
    }
}
