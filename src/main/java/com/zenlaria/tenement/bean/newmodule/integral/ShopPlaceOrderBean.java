/*
 * Serializable holder for a points-shop order being placed: product name and image, buyer,
 * quantity, amounts, points, consignee details and a note, plus a selected GaugeBean. Counters
 * start at 0 and most strings at empty text, so only shop_name, path and gaugeBean start as null.
 * Values are only stored and returned; nothing here computes or checks them.
 */
package com.zenlaria.tenement.bean.newmodule.integral;

import java.io.Serializable;

public class ShopPlaceOrderBean implements Serializable {
    private String shop_name; //商品名称
    private String path; //商品图片
    private String order_integralAmount = ""; //抵扣积分金额
    /**
     * Only setDataBool changes this; nothing here derives it from the other fields, so it stays
     * false until a caller sets it.
     */
    private boolean dataBool = false; //数据是否正确

    private int id = 0;
    private int shop_id = 0;  //商品ID
    private int buyers_uid = 0; //购买人ID
    private int buy_count = 0;  //购买数量
    /**
     * Money and points are kept as text, so any arithmetic must parse them first; Integer.parseInt
     * on the empty default throws NumberFormatException.
     */
    private String amount = "";  //商品金额
    private String order_integral = "";  //商品需要积分
    private String consignee = "";    //收货人姓名
    private String consignee_phone = ""; //收货人电话
    private String shipping_address = "";    //收货地址
    private String note = "";    //备注


    /**
     * When this is non-null, Java serialization of the order also writes it, which throws
     * NotSerializableException unless GaugeBean is Serializable.
     */
    private IntegralShopSelectBean.GaugeBean gaugeBean;

    public String getShop_name() {
        return shop_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOrder_integralAmount() {
        return order_integralAmount;
    }

    public void setOrder_integralAmount(String order_integralAmount) {
        this.order_integralAmount = order_integralAmount;
    }

    public boolean isDataBool() {
        return dataBool;
    }

    public void setDataBool(boolean dataBool) {
        this.dataBool = dataBool;
    }

    public IntegralShopSelectBean.GaugeBean getGaugeBean() {
        return gaugeBean;
    }

    public void setGaugeBean(IntegralShopSelectBean.GaugeBean gaugeBean) {
        this.gaugeBean = gaugeBean;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public int getBuyers_uid() {
        return buyers_uid;
    }

    public void setBuyers_uid(int buyers_uid) {
        this.buyers_uid = buyers_uid;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrder_integral() {
        return order_integral;
    }

    public void setOrder_integral(String order_integral) {
        this.order_integral = order_integral;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public String getShipping_address() {
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
